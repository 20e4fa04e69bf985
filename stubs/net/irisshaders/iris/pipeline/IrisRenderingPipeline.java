// Stand-in for Iris: a shader pack's pipeline, its shadow map resolution and its render targets.
package net.irisshaders.iris.pipeline;

import net.irisshaders.iris.gl.framebuffer.GlFramebuffer;
import net.irisshaders.iris.targets.RenderTargets;

public class IrisRenderingPipeline implements WorldRenderingPipeline {
    private final int shadowMapResolution;
    private final RenderTargets renderTargets = new RenderTargets();
    private final GlFramebuffer terrainFramebuffer;

    public IrisRenderingPipeline(int shadowMapResolution, int width, int height) {
        this.shadowMapResolution = shadowMapResolution;
        this.terrainFramebuffer = renderTargets.createFramebuffer(width, height);
    }

    public GlFramebuffer getTerrainFramebuffer() {
        return terrainFramebuffer;
    }
}
