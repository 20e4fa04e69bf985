/*
 * Owns the geometry buffer, a double-width ColorFramebuffer with albedo, position, normal, misc
 * and depth attachments that LightingShader, PostShader and ReflectionShader take through
 * getBuffer(). render() swaps and clears it, and bind() lets a pass draw into the left half
 * (screen 0) or the right half (screen 1). setupRender() advances a frame counter whose single
 * AtomicInteger is shared through getFrame(). The uniforms feed gbuffer.frag the camera, world
 * bounds, the read-side attachments and fifteen material textures.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.MinecraftAccessor;
import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec2f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_310;

import org.lwjgl.opengl.GL11;

public class GBufferShader extends Shader {
    public static final boolean USE_VOLUMETRIC_RENDERING = false;

    private final IRenderDispatcher renderDispatcher;

    private final WorldRegistry worldRegistry;

    private final ColorFramebuffer gBuffer;
    /**
     * Shared by reference: LightingShader and PostShader keep this same instance from getFrame().
     */
    private final AtomicInteger frame = new AtomicInteger();

    public GBufferShader(
            IRenderDispatcher renderDispatcher,
            WorldRegistry worldRegistry,
            ShaderSourceSupplier shaderSourceSupplier,
            GLMemoryCollection memoryCollection
    ) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "gbuffer.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.renderDispatcher = renderDispatcher;
        this.worldRegistry = worldRegistry;
        // Twice the window width: left half for the primary view, right half for reflections
        gBuffer = new ColorFramebuffer(() -> new Vec2f(2 * class_310.method_1551().method_22683().method_4489(), class_310.method_1551().method_22683().method_4506()));
        // These names are the keys later used in bindFramebuffer and in the get calls on both
        // attachment sets, so renaming one means changing every lookup.
        gBuffer.createAttachment("albedo", "RGBA8", false);
        gBuffer.createAttachment("position", "RGB32F", false);
        gBuffer.createAttachment("normal", "RGBA16_SNORM", false);
        gBuffer.createAttachment("misc", "RGBA8", false);
        gBuffer.createAttachment("depth", "DEPTH_COMPONENT24", false);

        init();
    }

    public void setupRender() {
        frame.incrementAndGet();
    }

    /**
     * Example: with getWidth() at 3840, screen 0 gives x = 0 and screen 1 gives x = 1920, each
     * with w = 1920 and the full height; the width is twice a whole number, so the halves split
     * evenly.
     */
    public void bind(boolean bind, int screen) {
        if(bind) {
            gBuffer.bindFramebuffer("albedo", "position", "normal", "misc", "depth");
            int x = screen * gBuffer.getWidth() / 2;
            int w = gBuffer.getWidth() / 2;
            GL11.glViewport(x, 0, w, gBuffer.getHeight());
        } else {
            gBuffer.unbindFramebuffer();
        }
    }

    @Override
    public void render(Runnable renderer) {

        // Swapping first means the clear below hits the attachments bound for this call, while the
        // prev_gBuffer_ uniforms read getReadAttachment.
        gBuffer.swap();
        bind(true,0);

        // glClear is not limited by the viewport bind just set, so both halves are cleared unless
        // a scissor test is enabled.
        GL11.glClearColor(0, 0, 0, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

        bind(false,0);
    }

    @Override
    protected void bindAttributes() {
        super.bindAttribute(0, "vertex_coord_in");
        super.bindAttribute(1, "pixel_position_in");
    }

    @Override
    protected void loadUniforms() {
        loadUniform("camera_position", () -> worldRegistry.toRt(new Vec3f(MinecraftAccessor.getCameraPosition())));
        loadUniform("direction_transformation_matrix_in", () -> ShaderUtil.createScreenCameraMatrix(renderDispatcher.getProjectionMatrix(), renderDispatcher.getRotationMatrix()));
        loadUniform("modelview_projection", () -> renderDispatcher.getModelViewProjectionMatrix(MinecraftAccessor.getCameraPosition()));
        loadUniform("world_offset", worldRegistry::getWorldOffset);
        loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
        loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);

        loadUniform("prev_gBuffer_position", () -> gBuffer.getReadAttachment().get("position"));
        loadUniform("prev_gBuffer_normal", () -> gBuffer.getReadAttachment().get("normal"));
        loadUniform("prev_gBuffer_albedo", () -> gBuffer.getReadAttachment().get("albedo"));

        // Registers indices 0 to 4 of tex, norm and spec; finalI exists because a lambda can only
        // capture an effectively final copy of i.
        for (int i=0; i<5; i++) {
            int finalI = i;
            loadUniform("tex[" + i + "]", () -> renderDispatcher.getTextureObject("tex[" + finalI + "]"));
            loadUniform("norm[" + i + "]", () -> renderDispatcher.getTextureObject("norm[" + finalI + "]"));
            loadUniform("spec[" + i + "]", () -> renderDispatcher.getTextureObject("spec[" + finalI + "]"));
        }
    }

    @Override
    public void free() {
        this.gBuffer.free();
        super.free();
    }

    public ColorFramebuffer getBuffer() {
        return gBuffer;
    }

    public AtomicInteger getFrame() {
        return frame;
    }

}
