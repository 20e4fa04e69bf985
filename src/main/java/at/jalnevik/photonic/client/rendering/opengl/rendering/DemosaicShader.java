/*
 * Builds a full-screen pass over demosaic.frag that samples the post buffer's result attachment
 * and the gBuffer's depth attachment; both framebuffers come from the caller and only their write
 * attachments are read.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;

public class DemosaicShader extends Shader {

    private final ColorFramebuffer postBuffer;
    private final ColorFramebuffer gBuffer;

    public DemosaicShader(
            IRenderDispatcher renderDispatcher,
            ShaderSourceSupplier shaderSourceSupplier,
            ColorFramebuffer postBuffer,
            ColorFramebuffer gBuffer,
            GLMemoryCollection memoryCollection
    ) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "demosaic.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.postBuffer = postBuffer;
        this.gBuffer = gBuffer;

        init();
    }

    @Override
    public void render(Runnable renderer) {
        super.render(renderer);
    }

    @Override
    protected void bindAttributes() {

    }

    @Override
    protected void loadUniforms() {
        // Each lambda looks the attachment up when it is called, so it follows whatever
        // getWriteAttachment returns at that moment.
        loadUniform("result", () -> postBuffer.getWriteAttachment().get("result"));
        loadUniform("gBuffer_depth", () -> gBuffer.getWriteAttachment().get("depth"));
    }

}
