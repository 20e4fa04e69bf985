package at.jalnevik.photonic.client.rendering.opengl;

import at.jalnevik.photonic.client.rendering.opengl.objects.TextureObject;

import org.joml.Matrix4fc;
import org.joml.Vector2fc;
import org.joml.Vector3fc;
import org.lwjgl.opengl.GL20;

public class GL {
    /**
     * Uploads a uniform value of the bound program; a texture uploads the unit it was bound to.
     */
    public static void pUniform(int location, Object value) {
        if (value instanceof Integer integer) {
            GL20.glUniform1i(location, integer);
        } else if (value instanceof Boolean bool) {
            GL20.glUniform1i(location, bool ? 1 : 0);
        } else if (value instanceof Float number) {
            GL20.glUniform1f(location, number);
        } else if (value instanceof Vector2fc vector) {
            GL20.glUniform2f(location, vector.x(), vector.y());
        } else if (value instanceof Vector3fc vector) {
            GL20.glUniform3f(location, vector.x(), vector.y(), vector.z());
        } else if (value instanceof Matrix4fc matrix) {
            GL20.glUniformMatrix4fv(location, false, matrix.get(new float[16]));
        } else if (value instanceof TextureObject texture) {
            GL20.glUniform1i(location, texture.getTextureUnit());
        } else {
            throw new IllegalArgumentException("No uniform upload for " + value.getClass().getName());
        }
    }
}
