/*
 * Runs reflection.frag into the right half (screen 1) of the gBuffer owned by GBufferShader and
 * reuses that shader's bind, so the same attachments and viewport split apply. It samples the
 * gBuffer's current position, normal, albedo and misc attachments plus the dispatcher's material
 * textures, and keeps no framebuffer of its own.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.MinecraftAccessor;
import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

public class ReflectionShader extends Shader {
    private final GBufferShader gBufferShader;
    private final ColorFramebuffer gBuffer;
    private final WorldRegistry worldRegistry;
    private final IRenderDispatcher renderDispatcher;

    public ReflectionShader(
            IRenderDispatcher renderDispatcher,
            WorldRegistry worldRegistry,
            ShaderSourceSupplier shaderSourceSupplier,
            GBufferShader gBufferShader,
            GLMemoryCollection memoryCollection
    ) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "reflection.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.gBufferShader = gBufferShader;
        this.gBuffer = gBufferShader.getBuffer();
        this.worldRegistry = worldRegistry;
        this.renderDispatcher = renderDispatcher;
        init();
    }

    @Override
    public void render(Runnable renderer) {
        // bind(true, 1) sets the viewport to the right half, and no swap happens here, so output
        // goes to the same attachments GBufferShader.bind binds after that shader's last swap.
        gBufferShader.bind(true,1);

        super.render(renderer);

        gBufferShader.bind(false,1);
    }

    @Override
    protected void bindAttributes() {

    }

    @Override
    protected void loadUniforms() {
        loadUniform("camera_position", () -> worldRegistry.toRt(new Vec3f(MinecraftAccessor.getCameraPosition())));
        loadUniform("world_offset", worldRegistry::getWorldOffset);
        loadUniform("world_min_voxel", worldRegistry::getWorldMinVoxel);
        loadUniform("world_max_voxel", worldRegistry::getWorldMaxVoxel);
        loadUniform("gBuffer_position", () -> gBuffer.getWriteAttachment().get("position"));
        loadUniform("gBuffer_normal", () -> gBuffer.getWriteAttachment().get("normal"));
        loadUniform("gBuffer_albedo", () -> gBuffer.getWriteAttachment().get("albedo"));
        loadUniform("gBuffer_misc", () -> gBuffer.getWriteAttachment().get("misc"));

        // The same fifteen material slots GBufferShader registers, indices 0 to 4 of tex, norm and
        // spec; finalI gives each lambda its own copy of the index.
        for (int i=0; i<5; i++) {
            int finalI = i;
            loadUniform("tex[" + i + "]", () -> renderDispatcher.getTextureObject("tex[" + finalI + "]"));
            loadUniform("norm[" + i + "]", () -> renderDispatcher.getTextureObject("norm[" + finalI + "]"));
            loadUniform("spec[" + i + "]", () -> renderDispatcher.getTextureObject("spec[" + finalI + "]"));
        }
    }

}
