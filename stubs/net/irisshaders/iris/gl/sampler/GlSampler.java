// Stand-in for Iris: a sampler object with nearest filtering.
package net.irisshaders.iris.gl.sampler;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL33;

public class GlSampler {
    private final int id = GL33.glGenSamplers();

    public GlSampler() {
        GL33.glSamplerParameteri(id, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL33.glSamplerParameteri(id, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    }

    public int getId() {
        return id;
    }
}
