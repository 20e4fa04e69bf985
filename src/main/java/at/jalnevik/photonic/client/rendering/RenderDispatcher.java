package at.jalnevik.photonic.client.rendering;

import at.jalnevik.photonic.client.Raytracer;
import at.jalnevik.photonic.client.SamplerBindingExt;
import at.jalnevik.photonic.client.mixin.InventoryAccessor;
import at.jalnevik.photonic.client.mixin.IrisRenderingPipelineAccessor;
import at.jalnevik.photonic.client.mixin.ProgramSamplersAccessor;
import at.jalnevik.photonic.client.rendering.opengl.objects.TextureObject;
import at.jalnevik.photonic.client.rendering.opengl.rendering.IRenderDispatcher;
import at.jalnevik.photonic.client.rendering.util.Mat4f;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec2f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import java.util.Map;
import java.util.Set;

import net.irisshaders.iris.Iris;
import net.irisshaders.iris.gl.sampler.SamplerBinding;
import net.minecraft.class_1041;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.lwjgl.opengl.GL11;

public class RenderDispatcher implements IRenderDispatcher {
    /**
     * The first material slot of each array uniform is the terrain sampler of that name.
     */
    private static final Map<String, String> TERRAIN_SAMPLER_NAMES = Map.of(
            "tex[0]", "gtexture",
            "norm[0]", "normals",
            "spec[0]", "specular"
    );

    private final WorldRegistry worldRegistry;
    private final ShaderSourceSupplier shaderSourceSupplier;

    public RenderDispatcher(WorldRegistry worldRegistry, ShaderSourceSupplier shaderSourceSupplier) {
        this.worldRegistry = worldRegistry;
        this.shaderSourceSupplier = shaderSourceSupplier;
    }

    @Override
    public String loadSource(String file) {
        return shaderSourceSupplier.getSource(file);
    }

    @Override
    public Object getMiscUniform(String name) {
        if (name.equals("screen_size")) {
            class_1041 window = class_310.method_1551().method_22683();
            return new Vec2f(window.method_4489(), window.method_4506());
        }
        return null;
    }

    @Override
    public Mat4f getProjectionMatrix() {
        class_310 client = class_310.method_1551();
        return new Mat4f(client.field_1773.method_22973(client.field_1690.method_41808().method_41753()));
    }

    @Override
    public Mat4f getRotationMatrix() {
        Quaternionf rotation = class_310.method_1551().field_1773.method_19418().method_23767();
        Mat4f matrix = new Mat4f();
        matrix.rotation(rotation.conjugate(new Quaternionf()));
        return matrix;
    }

    @Override
    public Mat4f getModelViewProjectionMatrix(Vec3f cameraPosition) {
        Mat4f matrix = getProjectionMatrix();
        matrix.mul(getRotationMatrix()).translate(-cameraPosition.x, -cameraPosition.y, -cameraPosition.z);
        return matrix;
    }

    @Override
    public TextureObject getTextureObject(String name) {
        String samplerName = TERRAIN_SAMPLER_NAMES.get(name);
        if (samplerName == null || Raytracer.TERRAIN_SAMPLERS == null) {
            return null;
        }
        for (SamplerBinding binding : ((ProgramSamplersAccessor) Raytracer.TERRAIN_SAMPLERS).getSamplerBindings()) {
            Set<String> names = ((SamplerBindingExt) binding).photonic$getNames();
            if (names != null && names.contains(samplerName)) {
                return new TextureObject(((SamplerBindingExt) binding).photonic$getTexture().getAsInt(), GL11.GL_TEXTURE_2D, 0);
            }
        }
        return null;
    }

    @Override
    public int getShadowMapResolution() {
        return ((IrisRenderingPipelineAccessor) Iris.getPipelineManager().getPipelineNullable()).getShadowMapResolution();
    }

    @Override
    public Vec3f getHandheldColor() {
        class_746 player = class_310.method_1551().field_1724;
        Vec3f color = player == null ? null : worldRegistry.getLightColor(
                ((InventoryAccessor) player.method_31548()).getEquipment().method_66659(class_1304.field_6173).method_7909());
        return color == null ? new Vec3f() : color;
    }

    @Override
    public boolean isLeftHanded() {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.method_6068() == class_1306.field_6182;
    }
}
