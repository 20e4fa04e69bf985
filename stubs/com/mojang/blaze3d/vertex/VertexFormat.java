// Stand-in for Minecraft: vertex formats and their index types.
package com.mojang.blaze3d.vertex;

import org.lwjgl.opengl.GL11;

public class VertexFormat {
    public enum class_5595 {
        INT(GL11.GL_UNSIGNED_INT, 4);

        public final int glType;
        public final int bytes;

        class_5595(int glType, int bytes) {
            this.glType = glType;
            this.bytes = bytes;
        }
    }
}
