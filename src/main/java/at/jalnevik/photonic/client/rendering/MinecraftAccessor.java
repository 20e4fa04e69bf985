package at.jalnevik.photonic.client.rendering;

import at.jalnevik.photonic.client.rendering.util.Vec3f;

import net.minecraft.class_243;
import net.minecraft.class_310;

public class MinecraftAccessor {
    public static Vec3f getCameraPosition() {
        class_243 position = class_310.method_1551().field_1773.method_19418().method_19326();
        return new Vec3f((float) position.field_1352, (float) position.field_1351, (float) position.field_1350);
    }
}
