package at.jalnevik.photonic.client.rendering.opengl.objects;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;

public class VBO {
    private final String name;
    private final int id;
    private final VAO vao;
    private final float[] data;
    private final int components;
    private final int attribute;
    private final boolean normalized;
    private int position;

    public VBO(String name, int id, VAO vao, int size, int components, int attribute, boolean normalized) {
        this.name = name;
        this.id = id;
        this.vao = vao;
        this.data = new float[size];
        this.components = components;
        this.attribute = attribute;
        this.normalized = normalized;
    }

    int put(float[] vertex, int offset) {
        System.arraycopy(vertex, offset, data, position, components);
        position += components;
        return components;
    }

    /**
     * Uploads the loaded vertices and points this VBO's attribute of the VAO at them.
     */
    public void loadBuffer(int usage) {
        vao.bindVAO();
        GL15.glBindBuffer(GL15.GL_ARRAY_BUFFER, id);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, data, usage);
        GL20.glVertexAttribPointer(attribute, components, GL11.GL_FLOAT, normalized, 0, 0);
        GL20.glEnableVertexAttribArray(attribute);
    }

    public String getName() {
        return name;
    }
}
