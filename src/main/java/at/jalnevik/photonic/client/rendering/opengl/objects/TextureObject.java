package at.jalnevik.photonic.client.rendering.opengl.objects;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL42;

/**
 * A texture read through a sampler, or an image (imageFormat not 0) read and written through an
 * image unit.
 */
public class TextureObject implements Destructable {
    private final int id;
    private final int target;
    private final int imageFormat;
    private int textureUnit;

    public TextureObject(int id, int target, int imageFormat) {
        this.id = id;
        this.target = target;
        this.imageFormat = imageFormat;
    }

    public boolean isImage() {
        return imageFormat != 0;
    }

    public void setTextureUnit(int textureUnit) {
        this.textureUnit = textureUnit;
        if (isImage()) {
            GL42.glBindImageTexture(textureUnit, id, 0, false, 0, GL15.GL_READ_WRITE, imageFormat);
        } else {
            GL13.glActiveTexture(GL13.GL_TEXTURE0 + textureUnit);
            GL11.glBindTexture(target, id);
        }
    }

    public int getTextureUnit() {
        return textureUnit;
    }

    public int getId() {
        return id;
    }

    @Override
    public void free() {
        GL11.glDeleteTextures(id);
    }
}
