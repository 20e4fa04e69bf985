// Stand-in for Sodium: shader stages.
package net.caffeinemc.mods.sodium.client.gl.shader;

import org.lwjgl.opengl.GL20;

public enum ShaderType {
    VERTEX(GL20.GL_VERTEX_SHADER),
    FRAGMENT(GL20.GL_FRAGMENT_SHADER);

    final int id;

    ShaderType(int id) {
        this.id = id;
    }
}
