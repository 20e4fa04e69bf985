/*
 * Hooks the start of executeDraw and, while BlockBuilder.BLOCK_BUILDING_ACTIVE is set, replaces
 * the normal draw with its own. On the first such draw it builds a shader program from
 * core/schematic.vsh and core/schematic.fsh and keeps it in a static field. Each active draw binds
 * that program and a memory block from SCHEMATIC_MEMORY_MANAGER, then issues the same draw three
 * times into a 16x16 viewport, with RenderIndex set to 0, 1 and 2. Cull and depth test are off for
 * these passes and turned on again afterwards, and the original draw is cancelled.
 */
package at.jalnevik.photonic.client.mixin;

import at.jalnevik.photonic.client.BlockBuilder;

import com.mojang.blaze3d.opengl.GlStateManager;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.caffeinemc.mods.sodium.client.gl.shader.GlProgram;
import net.caffeinemc.mods.sodium.client.gl.shader.GlShader;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderConstants;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderLoader;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderType;
import net.caffeinemc.mods.sodium.client.gl.shader.uniform.GlUniformInt;
import net.caffeinemc.mods.sodium.client.render.chunk.shader.ChunkShaderTextureSlot;
import net.minecraft.class_10860;
import net.minecraft.class_10866;
import net.minecraft.class_10867;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10860.class)
public abstract class GlCommandEncoderMixin {

    /**
     * Null until the first active draw links it, then reused by every later one.
     */
    @Unique
    private static GlProgram<Void> schematicProgram = null;
    @Unique
    private GlUniformInt renderIndex;
    @Unique
    private GlUniformInt texture;

    @Shadow
    protected abstract void method_68353(
            class_10866 glRenderPass, int firstIndex, int indexCount, int instanceCount, @Nullable VertexFormat.class_5595 indexType, class_10867 pipeline, int baseVertex
    );

    /**
     * Cancellable so the stock draw can be skipped. When block building is inactive the method
     * returns early and the normal draw runs.
     */
    @Inject(method = "executeDraw", at = @At("HEAD"), cancellable = true)
    public void executeDrawBeforeDraw(
            class_10866 glRenderPass,
            int firstIndex,
            int indexCount,
            int instanceCount,
            VertexFormat.class_5595 indexType,
            int baseVertex,
            CallbackInfo ci
    ){
        if(!BlockBuilder.BLOCK_BUILDING_ACTIVE)
            return;

        // The viewport is not restored by this method.
        GlStateManager._viewport(0, 0, 16, 16);

        if(schematicProgram == null){
            ShaderConstants constants = ShaderConstants.builder().build();

            GlShader vertShader = ShaderLoader.loadShader(ShaderType.VERTEX, class_2960.method_60656("core/schematic.vsh"), constants);
            GlShader fragShader = ShaderLoader.loadShader(ShaderType.FRAGMENT, class_2960.method_60656("core/schematic.fsh"), constants);

            // The finally block deletes both shader objects whether linking succeeds or throws. A
            // linked program keeps its compiled code, so deleting them does not break it.
            try {
                // Attribute locations are fixed from 0 to 8, and fragColor is bound to output 0,
                // so the vertex data must use this layout.
                schematicProgram = GlProgram.builder(class_2960.method_60655("sodium", "chunk_shader"))
                        .attachShader(vertShader)
                        .attachShader(fragShader)
                        .bindAttribute("iris_Position", 0)
                        .bindAttribute("iris_Color", 1)
                        .bindAttribute("iris_UV0", 2)
                        .bindAttribute("iris_UV1", 3)
                        .bindAttribute("iris_UV2", 4)
                        .bindAttribute("iris_Normal", 5)
                        .bindAttribute("iris_Entity", 6)
                        .bindAttribute("mc_midTexCoord", 7)
                        .bindAttribute("at_tangent", 8)
                        .bindFragmentData("fragColor", 0)
                        .link(shader -> {
                            // The link callback captures the uniform handles. Returning null fits
                            // the Void type parameter.
                            this.renderIndex = shader.bindUniform("RenderIndex", GlUniformInt::new);
                            this.texture = shader.bindUniform("Sampler0", GlUniformInt::new);
                            return null;
                        });
            } finally {
                vertShader.delete();
                fragShader.delete();
            }
        }

        schematicProgram.bind();

        // Points the sampler at the unit numbered by the BLOCK slot's ordinal.
        texture.setInt(ChunkShaderTextureSlot.BLOCK.ordinal());

        GlStateManager._disableCull();
        GlStateManager._disableDepthTest();

        // Looks up the block's index in this program by handle and attaches it at binding point 0.
        int blockIndex = BlockBuilder.SCHEMATIC_MEMORY_MANAGER.findInProgram(schematicProgram.handle());
        BlockBuilder.SCHEMATIC_MEMORY_MANAGER.bind(schematicProgram.handle(), blockIndex, 0);

        // Draw once per render index (0..2)
        for (BlockBuilder.RENDER_INDEX = 0; BlockBuilder.RENDER_INDEX < 3; BlockBuilder.RENDER_INDEX++) {
            // The shared static counter is the loop variable, so BlockBuilder.RENDER_INDEX is left
            // at 3 once the loop ends.
            renderIndex.set(BlockBuilder.RENDER_INDEX);
            // The injected method's parameters do not include the pipeline, so it is read from the
            // pass through GlRenderPassAccessor.
            this.method_68353(
                    glRenderPass,
                    firstIndex,
                    indexCount,
                    instanceCount,
                    indexType,
                    ((GlRenderPassAccessor) glRenderPass).getPipeline(),
                    baseVertex
            );
        }

        GlStateManager._enableCull();
        GlStateManager._enableDepthTest();
        // Cancelling here keeps the original draw from running after the three passes.
        ci.cancel();
    }

}
