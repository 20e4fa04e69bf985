package at.jalnevik.photonic.client;

import at.jalnevik.photonic.client.rendering.RenderDispatcher;
import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.rendering.BlockRenderer;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;
import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import java.util.List;
import java.util.function.Supplier;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.pipeline.IrisRenderingPipeline;
import net.minecraft.class_1802;

/**
 * The ray tracer of the running game, made on the first solid terrain pass of a shader pack.
 */
public class Raytracer {
    public static Raytracer INSTANCE;
    public static ProgramSamplers TERRAIN_SAMPLERS;

    public final BlockRenderer blockRenderer;
    private final WorldRegistry worldRegistry = new WorldRegistry();

    public Raytracer() {
        ShaderSourceSupplier shaderSourceSupplier = new ShaderSourceSupplier();
        GLMemoryCollection memoryCollection = () -> List.<Supplier<GlMemoryManager>>of(worldRegistry::getLightTypeMemory).iterator();
        blockRenderer = new BlockRenderer(new RenderDispatcher(worldRegistry, shaderSourceSupplier), worldRegistry, shaderSourceSupplier, memoryCollection);
    }

    public static boolean shouldBeEnabled() {
        return Iris.getPipelineManager().getPipelineNullable() instanceof IrisRenderingPipeline;
    }

    public static boolean isDisabled() {
        return INSTANCE == null;
    }

    public static void registerLightTypes() {
        INSTANCE.worldRegistry.registerLightType(class_1802.field_8810, new Vec3f(1.0f, 0.8f, 0.5f));
        INSTANCE.worldRegistry.registerLightType(class_1802.field_8530, new Vec3f(0.9f, 0.1f, 0.05f));
    }
}
