// Stand-in for Iris: a framebuffer with one RGBA8 colour texture.
package net.irisshaders.iris.gl.framebuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL45;

public class GlFramebuffer {
    private final int id = GL45.glCreateFramebuffers();

    public GlFramebuffer(int width, int height) {
        int texture = GL45.glCreateTextures(GL11.GL_TEXTURE_2D);
        GL45.glTextureStorage2D(texture, 1, GL11.GL_RGBA8, width, height);
        GL45.glNamedFramebufferTexture(id, GL30.GL_COLOR_ATTACHMENT0, texture, 0);
    }

    public void bind() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, id);
    }

    public int getId() {
        return id;
    }
}
