// Stand-in for Sodium: an int uniform of the bound program.
package net.caffeinemc.mods.sodium.client.gl.shader.uniform;

import org.lwjgl.opengl.GL20;

public class GlUniformInt {
    private final int location;

    public GlUniformInt(int location) {
        this.location = location;
    }

    public void set(Integer value) {
        setInt(value);
    }

    public void setInt(int value) {
        GL20.glUniform1i(location, value);
    }
}
