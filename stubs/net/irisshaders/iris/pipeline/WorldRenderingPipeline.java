// Stand-in for Iris: a world rendering pipeline; a shader pack's is an IrisRenderingPipeline.
package net.irisshaders.iris.pipeline;

public interface WorldRenderingPipeline {
}
