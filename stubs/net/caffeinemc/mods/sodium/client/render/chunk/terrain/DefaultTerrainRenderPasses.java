// Stand-in for Sodium: the terrain passes, drawn in this order each frame.
package net.caffeinemc.mods.sodium.client.render.chunk.terrain;

public class DefaultTerrainRenderPasses {
    public static final TerrainRenderPass SOLID = new TerrainRenderPass();
    public static final TerrainRenderPass CUTOUT = new TerrainRenderPass();
    public static final TerrainRenderPass TRANSLUCENT = new TerrainRenderPass();
}
