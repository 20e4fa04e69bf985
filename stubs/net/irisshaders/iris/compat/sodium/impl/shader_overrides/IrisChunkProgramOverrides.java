// Stand-in for Iris: binds the active pipeline's terrain framebuffer before a terrain pass draws.
package net.irisshaders.iris.compat.sodium.impl.shader_overrides;

import net.caffeinemc.mods.sodium.client.render.chunk.terrain.TerrainRenderPass;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;

public class IrisChunkProgramOverrides {
    public void bindFramebuffer(TerrainRenderPass pass) {
        if (Iris.getPipelineManager().getPipelineNullable() instanceof IrisRenderingPipeline pipeline) {
            pipeline.getTerrainFramebuffer().bind();
        }
    }
}
