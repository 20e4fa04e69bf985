// Stand-in for Sodium: a linked shader program.
package net.caffeinemc.mods.sodium.client.gl.shader;

import java.util.function.Function;
import java.util.function.IntFunction;

import net.minecraft.class_2960;

import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class GlProgram<T> implements ShaderBindingContext {
    private final int handle;

    private GlProgram(int handle) {
        this.handle = handle;
    }

    public static Builder builder(class_2960 name) {
        return new Builder(name);
    }

    public int handle() {
        return handle;
    }

    public void bind() {
        GL20.glUseProgram(handle);
    }

    @Override
    public <U> U bindUniform(String name, IntFunction<U> factory) {
        // An unknown uniform reaches the factory as location -1 in this stub, whereas Sodium's
        // GlProgram throws for a name the program lacks.
        return factory.apply(GL20.glGetUniformLocation(handle, name));
    }

    public static class Builder {
        private final class_2960 name;
        private final int program = GL20.glCreateProgram();

        private Builder(class_2960 name) {
            this.name = name;
        }

        public Builder attachShader(GlShader shader) {
            GL20.glAttachShader(program, shader.handle());
            return this;
        }

        public Builder bindAttribute(String name, int index) {
            GL20.glBindAttribLocation(program, index, name);
            return this;
        }

        public Builder bindFragmentData(String name, int index) {
            GL30.glBindFragDataLocation(program, index, name);
            return this;
        }

        public <U> GlProgram<U> link(Function<ShaderBindingContext, U> factory) {
            GL20.glLinkProgram(program);
            if (GL20.glGetProgrami(program, GL20.GL_LINK_STATUS) == 0) {
                throw new RuntimeException("Program " + name + " failed to link: " + GL20.glGetProgramInfoLog(program));
            }
            GlProgram<U> linked = new GlProgram<>(program);
            // The interface the factory returns is dropped here, while Sodium's GlProgram keeps it
            // and hands it out through getInterface().
            factory.apply(linked);
            return linked;
        }
    }
}
