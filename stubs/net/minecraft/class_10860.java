// Stand-in for Minecraft: the command encoder that draws a render pass.
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL32;

public class class_10860 {
    public void executeDraw(class_10866 pass, int firstIndex, int indexCount, int instanceCount, VertexFormat.class_5595 indexType, int baseVertex) {
        GL20.glUseProgram(pass.pipeline.program);
        method_68353(pass, firstIndex, indexCount, instanceCount, indexType, pass.pipeline, baseVertex);
    }

    /**
     * The pipeline argument is unused and triangles are always drawn; Minecraft's encoder applies
     * the pipeline's state, uniforms, samplers and draw mode here.
     */
    private void method_68353(class_10866 pass, int firstIndex, int indexCount, int instanceCount, VertexFormat.class_5595 indexType, class_10867 pipeline, int baseVertex) {
        GL30.glBindVertexArray(pass.vertexArray);
        GL32.glDrawElementsInstancedBaseVertex(GL11.GL_TRIANGLES, indexCount, indexType.glType, (long) firstIndex * indexType.bytes, instanceCount, baseVertex);
    }
}
