// Stand-in for Sodium: a compiled shader.
package net.caffeinemc.mods.sodium.client.gl.shader;

import net.minecraft.class_2960;

import org.lwjgl.opengl.GL20;

public class GlShader {
    private final int handle;

    public GlShader(ShaderType type, class_2960 name, String source) {
        handle = GL20.glCreateShader(type.id);
        GL20.glShaderSource(handle, source);
        GL20.glCompileShader(handle);
        if (GL20.glGetShaderi(handle, GL20.GL_COMPILE_STATUS) == 0) {
            throw new RuntimeException("Shader " + name + " failed to compile: " + GL20.glGetShaderInfoLog(handle));
        }
    }

    int handle() {
        return handle;
    }

    public void delete() {
        GL20.glDeleteShader(handle);
    }
}
