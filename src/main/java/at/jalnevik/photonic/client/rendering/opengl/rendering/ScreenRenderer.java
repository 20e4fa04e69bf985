/*
 * Builds one VAO that holds six vertices forming a quad over clip space from -1 to +1 on x and y,
 * uploaded once as static data.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.VAO;
import at.jalnevik.photonic.client.rendering.opengl.objects.VBO;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public class ScreenRenderer extends VAO {

    public ScreenRenderer() {
        super(false);
        // A capacity of 6 * 3 fits six vertices of three components each.
        addVBO(new VBO("position", GL15.glGenBuffers(), this, 6 * 3, 3, 0, true));
        initialize(GL11.GL_TRIANGLES);
        bindVAO();

        // Full-screen quad made of two triangles
        load(vertex(-1f, +1f, -1f));
        load(vertex(-1f, -1f, -1f));
        load(vertex(+1f, -1f, -1f));

        // This triangle and the one above both wind counter-clockwise, OpenGL's default front-face
        // order.
        load(vertex(+1f, -1f, -1f));
        load(vertex(+1f, +1f, -1f));
        load(vertex(-1f, +1f, -1f));

        getVBO("position").loadBuffer(GL15.GL_STATIC_DRAW);
        unbindVAO();
    }


}
