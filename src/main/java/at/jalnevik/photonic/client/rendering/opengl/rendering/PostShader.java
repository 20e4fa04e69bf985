/*
 * Composes the gBuffer and light buffer through post.frag into a single RGBA16F attachment named
 * result in a post buffer sized like the gBuffer, exposed by getPostBuffer(); DemosaicShader
 * samples an attachment of the same name. Each render() measures the time since its previous call,
 * draws between memory barriers, and records camera matrix and position for the next call's
 * previous_ uniforms. The frame counter is GBufferShader's shared instance.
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
import java.util.concurrent.atomic.AtomicReference;

import org.lwjgl.opengl.GL42;

public class PostShader extends Shader {
    private final IRenderDispatcher renderDispatcher;
    private final WorldRegistry worldRegistry;

    private final ColorFramebuffer gBuffer;
    private final ColorFramebuffer lightBuffer;
    private final ColorFramebuffer postBuffer;


    /**
     * The same AtomicInteger as in GBufferShader and LightingShader, so all three passes see one
     * frame number.
     */
    private final AtomicInteger frame;
    /**
     * Nanosecond timestamp of the previous render() call, paired with deltaTime below, which holds
     * the seconds since it and is boxed so delta_time can read it through a method reference.
     */
    private long lastRenderTime = 0;
    private final AtomicReference<Float> deltaTime = new AtomicReference<>();

    private final Vec3f previousWorldCameraPosition = new Vec3f();
    private Mat4f previousModelViewProjection = new Mat4f();

    public PostShader(
            IRenderDispatcher renderDispatcher,
            GBufferShader gBufferShader,
            LightingShader lightingShader,
            WorldRegistry worldRegistry,
            ShaderSourceSupplier shaderSourceSupplier,
            GLMemoryCollection memoryCollection
    ) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "post.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.renderDispatcher = renderDispatcher;
        this.gBuffer = gBufferShader.getBuffer();
        this.lightBuffer = lightingShader.getBuffer();
        this.worldRegistry = worldRegistry;

        this.frame = gBufferShader.getFrame();

        this.postBuffer = new ColorFramebuffer(() -> new Vec2f(gBuffer.getWidth(), gBuffer.getHeight()));
        this.postBuffer.createAttachment("result", "RGBA16F", false);

        init();
    }

    @Override
    public void render(Runnable renderer) {
        // The post buffer stays bound through the timing step and the draw, and is unbound only
        // after the previous_ fields are updated.
        postBuffer.bindFramebuffer("result");

        long renderTime = System.nanoTime();
        // Nanoseconds are scaled to seconds: at 60 frames per second two calls are about
        // 16,666,667 ns apart, which gives about 0.0167.
        deltaTime.set((renderTime - lastRenderTime) * 1e-9f);
        lastRenderTime = renderTime;

        // Barriers on both sides order this draw after the lighting pass's memory writes and
        // before whatever reads the post buffer next.
        GL42.glMemoryBarrier(GL42.GL_ALL_BARRIER_BITS);
        super.render(renderer);
        GL42.glMemoryBarrier(GL42.GL_ALL_BARRIER_BITS);

        // Reassigned rather than filled in place; the uniform lambda reads the field when called,
        // so it sees the new matrix, and during the draw it still held the prior call's.
        previousModelViewProjection = renderDispatcher.getModelViewProjectionMatrix(MinecraftAccessor.getCameraPosition());
        previousWorldCameraPosition.set(MinecraftAccessor.getCameraPosition());
        postBuffer.unbindFramebuffer();
    }

    @Override
    protected void bindAttributes() {
        // Only vertex_coord_in gets a fixed location; pixel_position_in, which the gBuffer and
        // lighting passes bind to 1, is left unbound here.
        bindAttribute(0, "vertex_coord_in");
    }

    @Override
    protected void loadUniforms() {
        loadUniform("camera_position", () -> worldRegistry.toRt(new Vec3f(MinecraftAccessor.getCameraPosition())));
        loadUniform("direction_transformation_matrix_in", () -> ShaderUtil.createScreenCameraMatrix(renderDispatcher.getProjectionMatrix(), renderDispatcher.getRotationMatrix()));

        loadUniform("frame", frame::get);
        loadUniform("previous_world_camera_position", () -> previousWorldCameraPosition);
        // Unlike camera_position, which goes through worldRegistry.toRt, this passes the raw
        // camera position, the same form stored in previous_world_camera_position.
        loadUniform("world_camera_position", MinecraftAccessor::getCameraPosition);
        loadUniform("previous_modelview_projection", () -> previousModelViewProjection);
        loadUniform("modelview_projection", () -> renderDispatcher.getModelViewProjectionMatrix(MinecraftAccessor.getCameraPosition()));
        loadUniform("world_offset", worldRegistry::getWorldOffset);
        loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
        loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);

        loadUniform("delta_time", deltaTime::get);


        loadUniform("gBuffer_albedo", () -> gBuffer.getWriteAttachment().get("albedo"));
        loadUniform("gBuffer_depth", () -> gBuffer.getWriteAttachment().get("depth"));
        loadUniform("gBuffer_position", () -> gBuffer.getWriteAttachment().get("position"));
        loadUniform("gBuffer_normal", () -> gBuffer.getWriteAttachment().get("normal"));
        loadUniform("gBuffer_misc", () -> gBuffer.getWriteAttachment().get("misc"));

        // These are the attachments LightingShader.render draws into, so that render is expected
        // to have run earlier in the frame.
        loadUniform("radiosity_position", () -> lightBuffer.getWriteAttachment().get("position"));
        loadUniform("radiosity_normal", () -> lightBuffer.getWriteAttachment().get("normal"));
        loadUniform("radiosity_indirect", () -> lightBuffer.getWriteAttachment().get("indirect"));
        loadUniform("radiosity_direct", () -> lightBuffer.getWriteAttachment().get("direct"));
        loadUniform("radiosity_handheld", () -> lightBuffer.getWriteAttachment().get("handheld"));

        loadUniform("gi_x", () -> renderDispatcher.getTextureObject("gi_x"));
        loadUniform("gi_y", () -> renderDispatcher.getTextureObject("gi_y"));
        loadUniform("gi_z", () -> renderDispatcher.getTextureObject("gi_z"));
        loadUniform("gi_w", () -> renderDispatcher.getTextureObject("gi_w"));
        loadUniform("gi_d", () -> renderDispatcher.getTextureObject("gi_d"));
        loadUniform("radiosity_indirect_rough", () -> renderDispatcher.getTextureObject("radiosity_indirect_rough"));
    }

    public ColorFramebuffer getPostBuffer() {
        return postBuffer;
    }
}
