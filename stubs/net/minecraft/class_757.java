// Stand-in for Minecraft: the game renderer, holding the camera and making the projection.
package net.minecraft;

import org.joml.Matrix4f;

public class class_757 {
    private final class_4184 camera = new class_4184();

    public class_4184 method_19418() {
        return camera;
    }

    public Matrix4f method_22973(float fov) {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        float far = client.field_1690.method_42503().method_41753() * 64f;
        return new Matrix4f().perspective((float) Math.toRadians(fov), (float) window.method_4489() / window.method_4506(), 0.05f, far);
    }
}
