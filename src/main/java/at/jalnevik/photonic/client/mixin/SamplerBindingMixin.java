/*
 * Implements SamplerBindingExt on Iris SamplerBinding. It adds a names field, which
 * ProgramSamplersBuilderMixin sets when addDynamicSampler builds a binding, and it returns the
 * existing texture supplier.
 */
package at.jalnevik.photonic.client.mixin;

import at.jalnevik.photonic.client.SamplerBindingExt;

import java.util.Set;
import java.util.function.IntSupplier;

import net.irisshaders.iris.gl.sampler.SamplerBinding;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(SamplerBinding.class)
public class SamplerBindingMixin implements SamplerBindingExt {
	@Shadow @Final private IntSupplier texture;
	@Unique private Set<String> names;

	@Override
	public Set<String> photonic$getNames() {
		// Returns null until photonic$setNames has been called on this binding.
		return this.names;
	}

	@Override
	public void photonic$setNames(Set<String> names) {
		this.names = names;
	}

	@Override
	public IntSupplier photonic$getTexture() {
		return texture;
	}
}
