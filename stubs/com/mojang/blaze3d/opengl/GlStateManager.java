// Stand-in for Minecraft: the OpenGL state calls the mod makes.
package com.mojang.blaze3d.opengl;

import org.lwjgl.opengl.GL11;

/**
 * Each call here goes straight to OpenGL, unlike Minecraft's version, which checks the render
 * thread and skips cull and depth-test changes that match its cached state.
 */
public class GlStateManager {
    public static void _viewport(int x, int y, int width, int height) {
        GL11.glViewport(x, y, width, height);
    }

    public static void _disableCull() {
        GL11.glDisable(GL11.GL_CULL_FACE);
    }

    public static void _enableCull() {
        GL11.glEnable(GL11.GL_CULL_FACE);
    }

    public static void _disableDepthTest() {
        GL11.glDisable(GL11.GL_DEPTH_TEST);
    }

    public static void _enableDepthTest() {
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }
}
