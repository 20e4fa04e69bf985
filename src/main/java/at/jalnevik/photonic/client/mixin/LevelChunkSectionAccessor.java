/*
 * Reads the nonEmptyBlockCount short field of class_2826 through a generated Mixin accessor.
 */
package at.jalnevik.photonic.client.mixin;

import net.minecraft.class_2826;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2826.class)
public interface LevelChunkSectionAccessor {
	@Accessor short getNonEmptyBlockCount();
}
