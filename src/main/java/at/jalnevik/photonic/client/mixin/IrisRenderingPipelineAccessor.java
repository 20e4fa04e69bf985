/*
 * Exposes the shadowMapResolution and renderTargets fields of Iris's IrisRenderingPipeline through
 * generated Mixin accessor methods.
 */
package at.jalnevik.photonic.client.mixin;

import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.irisshaders.iris.targets.RenderTargets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(IrisRenderingPipeline.class)
public interface IrisRenderingPipelineAccessor {
	@Accessor int getShadowMapResolution();
	@Accessor RenderTargets getRenderTargets();
}
