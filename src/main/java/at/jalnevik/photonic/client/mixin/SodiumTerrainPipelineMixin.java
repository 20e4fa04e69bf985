/*
 * Stores the ProgramSamplers returned by each initTerrainSamplers call in the static
 * Raytracer.TERRAIN_SAMPLERS. Each call overwrites the previous value, so the field holds the most
 * recent terrain program's samplers.
 */
package at.jalnevik.photonic.client.mixin;

import at.jalnevik.photonic.client.Raytracer;

import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.pipeline.SodiumTerrainPipeline;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SodiumTerrainPipeline.class, remap = false)
public class SodiumTerrainPipelineMixin {
    @Inject(method = "initTerrainSamplers", at = @At("RETURN"))
    public void initTerrainSamplers(int programId, CallbackInfoReturnable<ProgramSamplers> cir) {
        // The hook reads the value at RETURN, so it sees the fully built samplers object.
        Raytracer.TERRAIN_SAMPLERS = cir.getReturnValue();
    }
}
