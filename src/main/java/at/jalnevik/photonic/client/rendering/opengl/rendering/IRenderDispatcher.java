package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.TextureObject;
import at.jalnevik.photonic.client.rendering.util.Mat4f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;

/**
 * What the passes read from the game: shader sources, matrices, textures and the player's state.
 */
public interface IRenderDispatcher {
    String loadSource(String file);

    Object getMiscUniform(String name);

    Mat4f getProjectionMatrix();

    Mat4f getRotationMatrix();

    Mat4f getModelViewProjectionMatrix(Vec3f cameraPosition);

    TextureObject getTextureObject(String name);

    int getShadowMapResolution();

    Vec3f getHandheldColor();

    boolean isLeftHanded();
}
