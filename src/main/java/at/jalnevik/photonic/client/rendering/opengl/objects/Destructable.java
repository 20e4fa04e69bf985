package at.jalnevik.photonic.client.rendering.opengl.objects;

public interface Destructable {
    void free();
}
