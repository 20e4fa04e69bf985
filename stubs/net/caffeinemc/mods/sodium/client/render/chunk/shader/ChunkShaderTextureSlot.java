// Stand-in for Sodium: the texture slots of the chunk shader.
package net.caffeinemc.mods.sodium.client.render.chunk.shader;

public enum ChunkShaderTextureSlot {
    BLOCK
}
