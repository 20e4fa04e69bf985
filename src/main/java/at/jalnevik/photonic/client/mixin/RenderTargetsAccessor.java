/*
 * Exposes the ownedFramebuffers list of Iris RenderTargets through a generated Mixin accessor
 * method.
 */
package at.jalnevik.photonic.client.mixin;

import java.util.List;

import net.irisshaders.iris.gl.framebuffer.GlFramebuffer;
import net.irisshaders.iris.targets.RenderTargets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderTargets.class)
public interface RenderTargetsAccessor {
	@Accessor List<GlFramebuffer> getOwnedFramebuffers();
}
