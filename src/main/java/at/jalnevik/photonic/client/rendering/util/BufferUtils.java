package at.jalnevik.photonic.client.rendering.util;

import java.nio.IntBuffer;

public class BufferUtils {
    public static IntBuffer createIntBuffer(int size) {
        return org.lwjgl.BufferUtils.createIntBuffer(size);
    }
}
