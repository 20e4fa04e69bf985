package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import org.lwjgl.opengl.GL11;

/**
 * Owns the passes and draws one ray-traced frame from the G-buffer that the terrain filled.
 */
public class BlockRenderer {
    private final ScreenRenderer screenRenderer = new ScreenRenderer();
    private final ShadowShader shadowShader;
    private final BlitShader blitShader;
    private final GBufferShader gBufferShader;
    private final ReflectionShader reflectionShader;
    private final LightingShader lightingShader;
    private final PostShader postShader;
    private final DemosaicShader demosaicShader;

    public BlockRenderer(IRenderDispatcher renderDispatcher, WorldRegistry worldRegistry, ShaderSourceSupplier shaderSourceSupplier, GLMemoryCollection memoryCollection) {
        shadowShader = new ShadowShader(renderDispatcher, worldRegistry, shaderSourceSupplier, memoryCollection);
        blitShader = new BlitShader(renderDispatcher, worldRegistry, shaderSourceSupplier, memoryCollection, shadowShader.getFramebuffer());
        gBufferShader = new GBufferShader(renderDispatcher, worldRegistry, shaderSourceSupplier, memoryCollection);
        reflectionShader = new ReflectionShader(renderDispatcher, worldRegistry, shaderSourceSupplier, gBufferShader, memoryCollection);
        lightingShader = new LightingShader(renderDispatcher, worldRegistry, gBufferShader, shaderSourceSupplier, memoryCollection);
        postShader = new PostShader(renderDispatcher, gBufferShader, lightingShader, worldRegistry, shaderSourceSupplier, memoryCollection);
        demosaicShader = new DemosaicShader(renderDispatcher, shaderSourceSupplier, postShader.getPostBuffer(), gBufferShader.getBuffer(), memoryCollection);
    }

    public GBufferShader getGBufferShader() {
        return gBufferShader;
    }

    /**
     * Draws the passes, the last one into the framebuffer and viewport that were current when the
     * frame began, then swaps and clears the G-buffer for the terrain drawn next.
     */
    public void renderVolumetric() {
        int[] viewport = new int[4];
        GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
        int depthFunction = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
        GL11.glDepthFunc(GL11.GL_ALWAYS);

        shadowShader.render(screenRenderer::draw);
        blitShader.render(screenRenderer::draw);
        reflectionShader.render(screenRenderer::draw);
        lightingShader.render(screenRenderer::draw);
        postShader.render(screenRenderer::draw);

        GL11.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        demosaicShader.render(screenRenderer::draw);
        GL11.glDepthFunc(depthFunction);

        gBufferShader.setupRender();
        gBufferShader.render(screenRenderer::draw);
    }
}
