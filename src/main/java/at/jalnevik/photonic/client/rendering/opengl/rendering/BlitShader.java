/*
 * Sets up a full-screen pass with screen.vert and blit.frag that samples the color and depth
 * attachments of a ColorFramebuffer supplied by the caller, exposed to the shader as shadow_color
 * and shadow_depth. The framebuffer is handed in at construction and released by free() together
 * with the program.
 */
package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.GLMemoryCollection;
import at.jalnevik.photonic.client.rendering.opengl.objects.Shader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

public class BlitShader extends Shader {
    private final IRenderDispatcher renderDispatcher;
    private final WorldRegistry worldRegistry;
    private final ColorFramebuffer framebuffer;

    public BlitShader(IRenderDispatcher renderDispatcher, WorldRegistry worldRegistry, ShaderSourceSupplier shaderSourceSupplier, GLMemoryCollection memoryCollection, ColorFramebuffer framebuffer) {
        super(shaderSourceSupplier, renderDispatcher::loadSource, "screen.vert", "blit.frag", memoryCollection, renderDispatcher::getMiscUniform);
        this.renderDispatcher = renderDispatcher;
        this.worldRegistry = worldRegistry;
        this.framebuffer = framebuffer;

        // The super constructor runs before the field assignments, so init() is called last;
        // anything it triggers then sees the framebuffer already set.
        init();
    }

    @Override
    public void render(Runnable renderer) {
        super.render(renderer);
    }

    @Override
    protected void loadUniforms() {
        loadUniform("shadow_color", () -> framebuffer.getWriteAttachment().get("color"));
        loadUniform("shadow_depth", () -> framebuffer.getWriteAttachment().get("depth"));
    }

    @Override
    protected void bindAttributes() {
        super.bindAttribute(0, "vertex_coord_in");
        super.bindAttribute(1, "pixel_position_in");
    }

    @Override
    public void free() {
        // The framebuffer goes first, then the program; a caller still holding this framebuffer
        // elsewhere loses it here.
        this.framebuffer.free();
        super.free();
    }

}
