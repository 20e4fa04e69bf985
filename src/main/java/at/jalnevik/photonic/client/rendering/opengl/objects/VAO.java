package at.jalnevik.photonic.client.rendering.opengl.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Vertex array whose VBOs are filled vertex by vertex: each loaded vertex is split over the VBOs in
 * the order they were added.
 */
public class VAO {
    private final Map<String, VBO> vbos = new LinkedHashMap<>();
    private int id;
    private int mode;
    private int vertexCount;

    public VAO(boolean indexed) {
    }

    public void addVBO(VBO vbo) {
        vbos.put(vbo.getName(), vbo);
    }

    public void initialize(int mode) {
        this.mode = mode;
        this.id = GL30.glGenVertexArrays();
    }

    public void bindVAO() {
        GL30.glBindVertexArray(id);
    }

    public void unbindVAO() {
        GL30.glBindVertexArray(0);
    }

    public float[] vertex(float... values) {
        return values;
    }

    public void load(float[] vertex) {
        int offset = 0;
        for (VBO vbo : vbos.values()) {
            offset += vbo.put(vertex, offset);
        }
        vertexCount++;
    }

    public VBO getVBO(String name) {
        return vbos.get(name);
    }

    public void draw() {
        bindVAO();
        GL11.glDrawArrays(mode, 0, vertexCount);
        unbindVAO();
    }
}
