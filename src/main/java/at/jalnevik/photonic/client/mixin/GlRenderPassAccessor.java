/*
 * Mixin accessor that exposes a render pass's pipeline field so draws can be reissued with it.
 */
package at.jalnevik.photonic.client.mixin;

import net.minecraft.class_10866;
import net.minecraft.class_10867;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10866.class)
public interface GlRenderPassAccessor {

    @Accessor class_10867 getPipeline();

}
