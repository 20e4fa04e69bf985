/*
 * Runs the lighting pass: lighting.frag samples the gBuffer's current attachments together with
 * this pass's own earlier results from the light buffer's read side, and draws position, normal,
 * indirect, direct and handheld attachments. The light buffer is sized like the gBuffer and is
 * handed to PostShader through getBuffer(), while the frame counter is GBufferShader's instance.
 * Each render() swaps the light buffer, draws between memory barriers, then records camera matrix
 * and position for the next call's previous_ uniforms.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.MinecraftAccessor;
import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.Mat4f;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec2f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import java.util.concurrent.atomic.AtomicInteger;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL42;

public class LightingShader extends Shader {

    private final IRenderDispatcher renderDispatcher;

    private final WorldRegistry worldRegistry;

    private final ColorFramebuffer gBuffer;
    private final ColorFramebuffer lightBuffer;

    /**
     * Camera state from the last finished render() call; both stay at their initial values until
     * the first call completes.
     */
    private final Vec3f previousWorldCameraPosition = new Vec3f();
    private Mat4f previousModelViewProjection = new Mat4f();

    private final AtomicInteger frame;

    public LightingShader(
            IRenderDispatcher renderDispatcher,
            WorldRegistry worldRegistry,
            GBufferShader gBufferShader,
            ShaderSourceSupplier shaderSourceSupplier,
            GLMemoryCollection memoryCollection) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "lighting.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.renderDispatcher = renderDispatcher;
        this.worldRegistry = worldRegistry;

        this.gBuffer = gBufferShader.getBuffer();
        this.frame = gBufferShader.getFrame();
        // Width and height follow the gBuffer, so the light buffer covers both halves that
        // GBufferShader.bind addresses.
        this.lightBuffer = new ColorFramebuffer(() -> new Vec2f(gBuffer.getWidth(), gBuffer.getHeight()));
        this.lightBuffer.createAttachment("position", "RGB32F", false);
        this.lightBuffer.createAttachment("normal", "RGBA16F", false);
        this.lightBuffer.createAttachment("indirect", "RGBA32F", false);
        this.lightBuffer.createAttachment("direct", "RGBA16F", false);
        this.lightBuffer.createAttachment("handheld", "RGBA8", false);

        init();
    }

    @Override
    public void render(Runnable renderer) {

        // The swap happens once per call, before binding; the prev_radiosity_ uniforms read
        // getReadAttachment while this call draws into the bound attachments.
        lightBuffer.swap();
        lightBuffer.bindFramebuffer("position", "normal", "indirect", "direct", "handheld");

        // With blending off, each fragment output replaces the stored value instead of mixing with
        // what the attachment already holds.
        GL11.glDisable(GL11.GL_BLEND);

        // The barrier before the draw makes earlier shader memory writes visible to it; the one
        // after does the same for this draw's writes toward later passes such as PostShader.
        GL42.glMemoryBarrier(GL42.GL_ALL_BARRIER_BITS);
        super.render(renderer);
        lightBuffer.unbindFramebuffer();
        GL42.glMemoryBarrier(GL42.GL_ALL_BARRIER_BITS);

        // Updated only after the draw and unbind, so during the draw these fields still hold the
        // prior call's camera.
        previousModelViewProjection.set(renderDispatcher.getModelViewProjectionMatrix(MinecraftAccessor.getCameraPosition()));
        previousWorldCameraPosition.set(MinecraftAccessor.getCameraPosition());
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
        loadUniform("previous_modelview_projection", () -> previousModelViewProjection);
        loadUniform("previous_world_camera_position", () -> previousWorldCameraPosition);

        loadUniform("world_offset", worldRegistry::getWorldOffset);
        loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
        loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);
        // The long millisecond clock is narrowed to int, keeping only its low 32 bits, so the
        // value wraps and can be negative.
        loadUniform("time", () -> (int)System.currentTimeMillis());

        // frame::get reads the shared counter at call time, so it reflects every setupRender()
        // increment made so far.
        loadUniform("frame", frame::get);

        loadUniform("handheld_color", renderDispatcher::getHandheldColor);
        loadUniform("left_handed", renderDispatcher::isLeftHanded);
        loadUniform("frame", frame::get);
        loadUniform("light_reload", worldRegistry::fetchLightReload);

        loadUniform("gBuffer_albedo", () -> gBuffer.getWriteAttachment().get("albedo"));
        loadUniform("gBuffer_depth", () -> gBuffer.getWriteAttachment().get("depth"));
        loadUniform("gBuffer_position", () -> gBuffer.getWriteAttachment().get("position"));
        loadUniform("gBuffer_normal", () -> gBuffer.getWriteAttachment().get("normal"));
        loadUniform("gBuffer_misc", () -> gBuffer.getWriteAttachment().get("misc"));

        loadUniform("prev_gBuffer_position", () -> gBuffer.getReadAttachment().get("position"));
        loadUniform("prev_radiosity_position", () -> lightBuffer.getReadAttachment().get("position"));
        loadUniform("prev_radiosity_normal", () -> lightBuffer.getReadAttachment().get("normal"));
        loadUniform("prev_radiosity_indirect", () -> lightBuffer.getReadAttachment().get("indirect"));
        loadUniform("prev_radiosity_direct", () -> lightBuffer.getReadAttachment().get("direct"));

        // Fetched by name from the render dispatcher each time the lambda runs; PostShader binds
        // the same six names.
        loadUniform("gi_x", () -> renderDispatcher.getTextureObject("gi_x"));
        loadUniform("gi_y", () -> renderDispatcher.getTextureObject("gi_y"));
        loadUniform("gi_z", () -> renderDispatcher.getTextureObject("gi_z"));
        loadUniform("gi_w", () -> renderDispatcher.getTextureObject("gi_w"));
        loadUniform("gi_d", () -> renderDispatcher.getTextureObject("gi_d"));
        loadUniform("radiosity_indirect_rough", () -> renderDispatcher.getTextureObject("radiosity_indirect_rough"));
    }

    @Override
    public void free() {
        // Only the light buffer is released here; the gBuffer belongs to GBufferShader, whose
        // free() releases it.
        this.lightBuffer.free();
        super.free();
    }

    public ColorFramebuffer getBuffer() {
        return lightBuffer;
    }
}
