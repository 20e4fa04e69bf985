/*
 * Hooks the start and end of Iris's bindFramebuffer for Sodium terrain passes. The start hook runs
 * only for the solid pass: it creates the Raytracer singleton and registers light types once
 * shouldBeEnabled allows. It then renders the volumetric pass, unless the raytracer is disabled or
 * shadows are being rendered. The end hook binds the g-buffer shader for every non-translucent
 * pass under the same two checks. INSTANCE is created only in the start hook, so the end hook
 * depends on a solid pass having run first.
 */
package at.jalnevik.photonic.client.mixin;

import at.jalnevik.photonic.client.Raytracer;

import net.caffeinemc.mods.sodium.client.render.chunk.terrain.DefaultTerrainRenderPasses;
import net.caffeinemc.mods.sodium.client.render.chunk.terrain.TerrainRenderPass;

import net.irisshaders.iris.compat.sodium.impl.shader_overrides.IrisChunkProgramOverrides;
import net.irisshaders.iris.shadows.ShadowRenderingState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = IrisChunkProgramOverrides.class, remap = false)
public class IrisChunkProgramOverridesMixin {
	@Unique private long lastUpdate = 0;

	@Inject(method = "bindFramebuffer", at = @At("HEAD"))
	public void bindFramebufferHead(TerrainRenderPass pass, CallbackInfo ci) {
		if (pass != DefaultTerrainRenderPasses.SOLID) {
			return;
		}
		// Creation and registerLightTypes happen together, once for each new instance, on the
		// first solid pass after shouldBeEnabled returns true.
		if (Raytracer.shouldBeEnabled() && Raytracer.INSTANCE == null) {
			Raytracer.INSTANCE = new Raytracer();
			Raytracer.registerLightTypes();
		}
		if (Raytracer.isDisabled()) {
			return;
		}
		if (ShadowRenderingState.areShadowsCurrentlyBeingRendered()) {
			return;
		}
		Raytracer.INSTANCE.blockRenderer.renderVolumetric();
	}

	@Inject(method = "bindFramebuffer", at = @At("TAIL"))
	public void bindFramebufferTail(TerrainRenderPass pass, CallbackInfo ci) {
		if (Raytracer.isDisabled()) {
			return;
		}
		if (ShadowRenderingState.areShadowsCurrentlyBeingRendered()) {
			return;
		}
		if (pass == DefaultTerrainRenderPasses.TRANSLUCENT) {
			return;
		}
		// This runs after Iris's own framebuffer binding, so this shader bind is the last one
		// before terrain draws.
		Raytracer.INSTANCE.blockRenderer.getGBufferShader().bind(true, 0);
	}
}
