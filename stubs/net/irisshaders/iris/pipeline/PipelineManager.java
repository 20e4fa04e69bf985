// Stand-in for Iris: holds the active pipeline, set by the host (null when none is active).
package net.irisshaders.iris.pipeline;

public class PipelineManager {
    private WorldRenderingPipeline pipeline;

    public WorldRenderingPipeline getPipelineNullable() {
        return pipeline;
    }

    public void setPipeline(WorldRenderingPipeline pipeline) {
        this.pipeline = pipeline;
    }
}
