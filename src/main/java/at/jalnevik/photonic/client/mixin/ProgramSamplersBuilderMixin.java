/*
 * Tags each SamplerBinding that addDynamicSampler builds with the sampler names it was registered
 * under. The redirect wraps the second ImmutableList.Builder.add call in that method and records
 * the added element in a per-builder field. The inject runs right after that same add, stores the
 * names as a set through SamplerBindingExt, and clears the field. The two hooks share the field
 * and must fire in that order within one call. Readers can then find a binding by name through
 * photonic$getNames.
 */
package at.jalnevik.photonic.client.mixin;

import at.jalnevik.photonic.client.SamplerBindingExt;

import com.google.common.collect.ImmutableList;

import java.util.Set;
import java.util.function.IntSupplier;

import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.gl.sampler.GlSampler;
import net.irisshaders.iris.gl.sampler.SamplerBinding;
import net.irisshaders.iris.gl.state.ValueUpdateNotifier;
import net.irisshaders.iris.gl.texture.TextureType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ProgramSamplers.Builder.class, remap = false)
public class ProgramSamplersBuilderMixin {
    /**
     * Holds the binding only between the redirected add and the injection right after it; it is
     * null at other times.
     */
    @Unique private SamplerBinding currentSamplerBinding;

    @Redirect(
            method = "addDynamicSampler(Lnet/irisshaders/iris/gl/texture/TextureType;Ljava/util/function/IntSupplier;Lnet/irisshaders/iris/gl/sampler/GlSampler;ZLnet/irisshaders/iris/gl/state/ValueUpdateNotifier;[Ljava/lang/String;)Z",
            at = @At(value = "INVOKE",
                    target = "Lcom/google/common/collect/ImmutableList$Builder;add(Ljava/lang/Object;)Lcom/google/common/collect/ImmutableList$Builder;",
                    ordinal = 1))
    public <E> ImmutableList.Builder<E> addDynamicSampler(ImmutableList.Builder<E> instance, E element) {
        // The cast assumes the second add receives a SamplerBinding; any other element type throws
        // ClassCastException here.
        this.currentSamplerBinding = (SamplerBinding) element;
        return instance.add(element);
    }

    /**
     * Set.of throws IllegalArgumentException if names holds duplicates and NullPointerException on
     * a null entry, so such name lists fail here.
     */
    @Inject(
            method = "addDynamicSampler(Lnet/irisshaders/iris/gl/texture/TextureType;Ljava/util/function/IntSupplier;Lnet/irisshaders/iris/gl/sampler/GlSampler;ZLnet/irisshaders/iris/gl/state/ValueUpdateNotifier;[Ljava/lang/String;)Z",
            at = @At(value = "INVOKE",
                    target = "Lcom/google/common/collect/ImmutableList$Builder;add(Ljava/lang/Object;)Lcom/google/common/collect/ImmutableList$Builder;",
                    ordinal = 1,
                    shift = At.Shift.AFTER))
    public void afterImmutableAdd(TextureType type, IntSupplier texture, GlSampler sampler, boolean used, ValueUpdateNotifier notifier, String[] names, CallbackInfoReturnable<Boolean> cir) {
        ((SamplerBindingExt) this.currentSamplerBinding).photonic$setNames(Set.of(names));
        // Clearing the field keeps a later call from renaming the previous binding if the capture
        // did not happen.
        this.currentSamplerBinding = null;
    }
}
