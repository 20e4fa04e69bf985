// Stand-in for Iris: a texture supplier bound to a texture unit.
package net.irisshaders.iris.gl.sampler;

import java.util.function.IntSupplier;

import net.irisshaders.iris.gl.texture.TextureType;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

public class SamplerBinding {
    private final TextureType type;
    private final IntSupplier texture;

    public SamplerBinding(TextureType type, IntSupplier texture) {
        this.type = type;
        this.texture = texture;
    }

    public void update(int unit) {
        GL13.glActiveTexture(GL13.GL_TEXTURE0 + unit);
        GL11.glBindTexture(type.target, texture.getAsInt());
    }
}
