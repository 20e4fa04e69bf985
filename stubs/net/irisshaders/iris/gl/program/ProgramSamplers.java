// Stand-in for Iris: the samplers of a program, each on its own texture unit.
package net.irisshaders.iris.gl.program;

import com.google.common.collect.ImmutableList;

import java.util.function.IntSupplier;

import net.irisshaders.iris.gl.sampler.GlSampler;
import net.irisshaders.iris.gl.sampler.SamplerBinding;
import net.irisshaders.iris.gl.state.ValueUpdateNotifier;
import net.irisshaders.iris.gl.texture.TextureType;

import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL33;
import org.lwjgl.opengl.GL41;

public class ProgramSamplers {
    private final ImmutableList<SamplerBinding> samplerBindings;
    private final ImmutableList<GlSampler> samplers;

    private ProgramSamplers(ImmutableList<SamplerBinding> samplerBindings, ImmutableList<GlSampler> samplers) {
        this.samplerBindings = samplerBindings;
        this.samplers = samplers;
    }

    public static Builder builder(int program) {
        return new Builder(program);
    }

    public void bind() {
        for (int unit = 0; unit < samplerBindings.size(); unit++) {
            samplerBindings.get(unit).update(unit);
            GL33.glBindSampler(unit, samplers.get(unit).getId());
        }
    }

    public static class Builder {
        private final int program;
        private final ImmutableList.Builder<GlSampler> samplers = ImmutableList.builder();
        private final ImmutableList.Builder<SamplerBinding> samplerBindings = ImmutableList.builder();
        private int nextUnit;

        private Builder(int program) {
            this.program = program;
        }

        /**
         * Always returns true and ignores used and notifier; Iris returns whether any name matched
         * a uniform in the program and skips names it cannot find, whereas here a unit is taken
         * even when no name matches (OpenGL silently ignores the -1 location).
         */
        public boolean addDynamicSampler(TextureType type, IntSupplier texture, GlSampler sampler, boolean used, ValueUpdateNotifier notifier, String... names) {
            int unit = nextUnit++;
            for (String name : names) {
                GL41.glProgramUniform1i(program, GL20.glGetUniformLocation(program, name), unit);
            }
            samplers.add(sampler);
            samplerBindings.add(new SamplerBinding(type, texture));
            return true;
        }

        public ProgramSamplers build() {
            return new ProgramSamplers(samplerBindings.build(), samplers.build());
        }
    }
}
