package at.jalnevik.photonic.client.rendering.world;

import at.jalnevik.photonic.client.rendering.MinecraftAccessor;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_310;

/**
 * The voxel region around the camera, and the light types: the colour each light item gives, also
 * kept in the LightTypes storage block for the passes (type n at index n - 1).
 */
public class WorldRegistry {
    private final Map<class_1792, Vec3f> lightTypes = new LinkedHashMap<>();
    private final GlMemoryManager lightTypeMemory = new GlMemoryManager("LightTypes", 16);
    private boolean lightReload;

    public void registerLightType(class_1792 item, Vec3f color) {
        lightTypes.put(item, color);
        float[] colors = new float[lightTypes.size() * 4];
        int i = 0;
        for (Vec3f lightColor : lightTypes.values()) {
            colors[i] = lightColor.x;
            colors[i + 1] = lightColor.y;
            colors[i + 2] = lightColor.z;
            i += 4;
        }
        lightTypeMemory.upload(colors);
        lightReload = true;
    }

    public Vec3f getLightColor(class_1792 item) {
        return lightTypes.get(item);
    }

    public GlMemoryManager getLightTypeMemory() {
        return lightTypeMemory;
    }

    /**
     * True once after the light types changed.
     */
    public boolean fetchLightReload() {
        boolean reload = lightReload;
        lightReload = false;
        return reload;
    }

    public Vec3f getWorldOffset() {
        Vec3f offset = MinecraftAccessor.getCameraPosition();
        offset.div(16).floor().mul(16);
        return offset;
    }

    public Vec3f getWorldMinVoxel() {
        Vec3f min = getWorldOffset();
        min.sub(renderDistanceBlocks(), renderDistanceBlocks(), renderDistanceBlocks());
        return min;
    }

    public Vec3f getWorldMaxVoxel() {
        Vec3f max = getWorldOffset();
        max.add(renderDistanceBlocks(), renderDistanceBlocks(), renderDistanceBlocks());
        return max;
    }

    /**
     * Turns a world position into region coordinates, in place.
     */
    public Vec3f toRt(Vec3f position) {
        position.sub(getWorldMinVoxel());
        return position;
    }

    private static float renderDistanceBlocks() {
        return class_310.method_1551().field_1690.method_42503().method_41753() * 16f;
    }
}
