/*
 * Gives read access to the samplerBindings list of Iris ProgramSamplers, whose entries
 * SamplerBindingMixin extends with names and texture getters.
 */
package at.jalnevik.photonic.client.mixin;

import com.google.common.collect.ImmutableList;

import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.gl.sampler.SamplerBinding;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ProgramSamplers.class)
public interface ProgramSamplersAccessor {
	@Accessor ImmutableList<SamplerBinding> getSamplerBindings();
}
