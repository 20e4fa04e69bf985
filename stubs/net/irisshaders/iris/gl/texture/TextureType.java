// Stand-in for Iris: texture types and their OpenGL targets.
package net.irisshaders.iris.gl.texture;

import org.lwjgl.opengl.GL11;

public enum TextureType {
    TEXTURE_2D(GL11.GL_TEXTURE_2D);

    public final int target;

    TextureType(int target) {
        this.target = target;
    }
}
