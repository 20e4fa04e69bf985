package at.jalnevik.photonic.client.rendering.util;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

public class Mat4f extends Matrix4f {
    public Mat4f() {
    }

    public Mat4f(Matrix4fc matrix) {
        super(matrix);
    }
}
