/*
 * Replaces the first int literal 32 in the SodiumGameOptionPages method lambda$general$0 with 15,
 * the same value GameOptionsMixin uses.
 */
package at.jalnevik.photonic.client.mixin;

import net.caffeinemc.mods.sodium.client.gui.SodiumGameOptionPages;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = SodiumGameOptionPages.class, remap = false)
public class SodiumGameOptionPagesMixin {
	@ModifyConstant(
			method = "lambda$general$0",
			constant = @Constant(intValue = 32, ordinal = 0)
	)
	private static int initViewDistanceSliderMaxValue(int constant) {
		return 15;
	}
}
