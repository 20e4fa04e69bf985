package at.jalnevik.photonic.client.rendering.world.buffer;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL43;
import org.lwjgl.opengl.GL45;

/**
 * A shader storage buffer, found in a program by the name of its block.
 */
public class GlMemoryManager {
    private final String blockName;
    private final int buffer = GL45.glCreateBuffers();

    public GlMemoryManager(String blockName, long size) {
        this.blockName = blockName;
        GL45.glNamedBufferData(buffer, size, GL15.GL_DYNAMIC_DRAW);
        clear();
    }

    /**
     * Returns the block's index in the program, or -1 when the program has no such block.
     */
    public int findInProgram(int program) {
        return GL43.glGetProgramResourceIndex(program, GL43.GL_SHADER_STORAGE_BLOCK, blockName);
    }

    public void bind(int program, int blockIndex, int bindingPoint) {
        GL43.glShaderStorageBlockBinding(program, blockIndex, bindingPoint);
        GL30.glBindBufferBase(GL43.GL_SHADER_STORAGE_BUFFER, bindingPoint, buffer);
    }

    public void clear() {
        GL45.glClearNamedBufferData(buffer, GL30.GL_R32UI, GL30.GL_RED_INTEGER, GL11.GL_UNSIGNED_INT, (ByteBuffer) null);
    }

    public void upload(float[] data) {
        GL45.glNamedBufferData(buffer, data, GL15.GL_DYNAMIC_DRAW);
    }

    public int[] download(int count) {
        int[] data = new int[count];
        GL45.glGetNamedBufferSubData(buffer, 0, data);
        return data;
    }
}
