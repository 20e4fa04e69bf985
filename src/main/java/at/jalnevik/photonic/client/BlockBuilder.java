package at.jalnevik.photonic.client;

import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import org.lwjgl.opengl.GL42;

/**
 * Turns one block into 16x16x16 voxels of packed colour: while building is active, each draw of
 * the block writes the voxels it covers into the schematic memory.
 */
public class BlockBuilder {
    private static final int SIZE = 16;
    public static final GlMemoryManager SCHEMATIC_MEMORY_MANAGER = new GlMemoryManager("SchematicMemory", SIZE * SIZE * SIZE * 4);
    public static boolean BLOCK_BUILDING_ACTIVE = false;
    public static int RENDER_INDEX = 0;

    public static int[] buildBlockSchematic(Runnable renderBlock) {
        SCHEMATIC_MEMORY_MANAGER.clear();
        BLOCK_BUILDING_ACTIVE = true;
        renderBlock.run();
        BLOCK_BUILDING_ACTIVE = false;
        GL42.glMemoryBarrier(GL42.GL_BUFFER_UPDATE_BARRIER_BIT);
        return SCHEMATIC_MEMORY_MANAGER.download(SIZE * SIZE * SIZE);
    }
}
