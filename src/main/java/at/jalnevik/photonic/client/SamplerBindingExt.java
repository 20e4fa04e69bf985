/*
 * Adds a settable set of names and a texture supplier getter to Iris sampler bindings.
 */
package at.jalnevik.photonic.client;

import java.util.Set;
import java.util.function.IntSupplier;

public interface SamplerBindingExt {
	Set<String> photonic$getNames();
	void photonic$setNames(Set<String> names);
	IntSupplier photonic$getTexture();
}
