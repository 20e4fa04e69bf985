/*
 * Rewrites three int literals in the class_315 constructor to 15: the second occurrence of each of
 * 32, 16 and 12.
 */
package at.jalnevik.photonic.client.mixin;

import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_315.class)
public class GameOptionsMixin {
	/**
	 * ordinal = 1 picks the second matching literal, so the first 32 in the constructor stays
	 * unchanged.
	 */
	@ModifyConstant(
			method = "<init>",
			constant = @Constant(intValue = 32, ordinal = 1)
	)
	public int initViewDistanceSliderMaxValue(int constant) {
		return 15;
	}

	@ModifyConstant(
			method = "<init>",
			constant = @Constant(intValue = 16, ordinal = 1)
	)
	public int initViewDistanceSliderLowMemoryMaxValue(int constant) {
		return 15;
	}

	@ModifyConstant(
			method = "<init>",
			constant = @Constant(intValue = 12, ordinal = 1)
	)
	public int initViewDistanceDefaultValue(int constant) {
		return 15;
	}
}
