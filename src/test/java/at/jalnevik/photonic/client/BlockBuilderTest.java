package at.jalnevik.photonic.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Example;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL30;

class BlockBuilderTest {
    @Test
    void cubeFillsItsShellWhileBuildingAndDrawsOnceOtherwise() {
        Example.start();
        int[] primitives = new int[1];
        int[] voxels = BlockBuilder.buildBlockSchematic(() -> primitives[0] = countPrimitives(Example::drawCube));
        assertEquals(36, primitives[0]);
        for (int i = 0; i < voxels.length; i++) {
            int x = i % 16;
            int y = i / 16 % 16;
            int z = i / 256;
            boolean shell = Arrays.stream(new int[] {x, y, z}).anyMatch(c -> c == 0 || c == 15);
            assertEquals(shell ? Example.ATLAS_COLOR : 0, voxels[i], "voxel " + x + "," + y + "," + z);
        }

        assertEquals(12, countPrimitives(Example::drawCube));
        assertArrayEquals(voxels, BlockBuilder.SCHEMATIC_MEMORY_MANAGER.download(voxels.length));
    }

    private static int countPrimitives(Runnable draw) {
        int query = GL15.glGenQueries();
        GL15.glBeginQuery(GL30.GL_PRIMITIVES_GENERATED, query);
        draw.run();
        GL15.glEndQuery(GL30.GL_PRIMITIVES_GENERATED);
        return GL15.glGetQueryObjecti(query, GL15.GL_QUERY_RESULT);
    }
}
