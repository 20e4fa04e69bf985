// Stand-in for Minecraft: a render pass, its pipeline and the vertex array it draws.
package net.minecraft;

public class class_10866 {
    final class_10867 pipeline;
    final int vertexArray;

    public class_10866(class_10867 pipeline, int vertexArray) {
        this.pipeline = pipeline;
        this.vertexArray = vertexArray;
    }
}
