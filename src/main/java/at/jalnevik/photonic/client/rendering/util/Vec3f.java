package at.jalnevik.photonic.client.rendering.util;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class Vec3f extends Vector3f {
    public Vec3f() {
    }

    public Vec3f(float x, float y, float z) {
        super(x, y, z);
    }

    public Vec3f(Vector3fc vector) {
        super(vector);
    }
}
