package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.util.Mat4f;

public class ShaderUtil {
    public static void debug(String file, String source) {
        System.out.printf("photonic: compiling %s (%d lines)%n", file, source.split("\n").length);
    }

    /**
     * The inverse of projection times rotation: turns a screen position into a view direction.
     */
    public static Mat4f createScreenCameraMatrix(Mat4f projection, Mat4f rotation) {
        Mat4f matrix = new Mat4f(projection);
        matrix.mul(rotation).invert();
        return matrix;
    }
}
