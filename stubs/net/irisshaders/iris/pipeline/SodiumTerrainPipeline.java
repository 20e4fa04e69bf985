// Stand-in for Iris: the terrain pipeline, whose samplers are the host's block atlas and its normal and specular maps.
package net.irisshaders.iris.pipeline;

import java.util.function.IntSupplier;

import net.irisshaders.iris.gl.program.ProgramSamplers;
import net.irisshaders.iris.gl.sampler.GlSampler;
import net.irisshaders.iris.gl.texture.TextureType;

public class SodiumTerrainPipeline {
    private final IntSupplier blockAtlas;
    private final IntSupplier normals;
    private final IntSupplier specular;

    public SodiumTerrainPipeline(IntSupplier blockAtlas, IntSupplier normals, IntSupplier specular) {
        this.blockAtlas = blockAtlas;
        this.normals = normals;
        this.specular = specular;
    }

    public ProgramSamplers initTerrainSamplers(int programId) {
        ProgramSamplers.Builder builder = ProgramSamplers.builder(programId);
        builder.addDynamicSampler(TextureType.TEXTURE_2D, blockAtlas, new GlSampler(), true, null, "gtexture");
        builder.addDynamicSampler(TextureType.TEXTURE_2D, normals, new GlSampler(), true, null, "normals");
        builder.addDynamicSampler(TextureType.TEXTURE_2D, specular, new GlSampler(), true, null, "specular");
        return builder.build();
    }
}
