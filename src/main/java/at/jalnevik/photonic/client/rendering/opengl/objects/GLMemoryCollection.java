package at.jalnevik.photonic.client.rendering.opengl.objects;

import at.jalnevik.photonic.client.rendering.world.buffer.GlMemoryManager;

import java.util.function.Supplier;

/**
 * The storage buffers a shader binds when its program names their blocks.
 */
public interface GLMemoryCollection extends Iterable<Supplier<GlMemoryManager>> {
}
