package at.jalnevik.photonic.client.rendering.opengl.rendering;

import at.jalnevik.photonic.client.rendering.opengl.objects.Destructable;
import at.jalnevik.photonic.client.rendering.opengl.objects.TextureObject;
import at.jalnevik.photonic.client.rendering.util.Vec2f;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL31;
import org.lwjgl.opengl.GL45;

/**
 * Named attachments on a read and a write side that swap() exchanges; the textures are made again
 * when the size supplier gives a new size.
 */
public class ColorFramebuffer implements Destructable {
    private static final Map<String, Integer> FORMATS = Map.of(
            "RGBA8", GL11.GL_RGBA8,
            "RGB32F", GL30.GL_RGB32F,
            "RGBA16_SNORM", GL31.GL_RGBA16_SNORM,
            "RGBA16F", GL30.GL_RGBA16F,
            "RGBA32F", GL30.GL_RGBA32F,
            "DEPTH_COMPONENT24", GL14.GL_DEPTH_COMPONENT24
    );

    private record Attachment(int format, boolean image, boolean depth) {
    }

    private final Supplier<Vec2f> size;
    private final Map<String, Attachment> attachments = new LinkedHashMap<>();
    private final int framebuffer = GL45.glCreateFramebuffers();
    private Map<String, TextureObject> readAttachments = new HashMap<>();
    private Map<String, TextureObject> writeAttachments = new HashMap<>();
    private int width;
    private int height;
    private int previousFramebuffer;

    public ColorFramebuffer(Supplier<Vec2f> size) {
        this.size = size;
    }

    public void createAttachment(String name, String format, boolean image) {
        attachments.put(name, new Attachment(FORMATS.get(format), image, format.startsWith("DEPTH")));
        resize();
    }

    private void resize() {
        Vec2f newSize = size.get();
        width = (int) newSize.x;
        height = (int) newSize.y;
        readAttachments.values().forEach(TextureObject::free);
        writeAttachments.values().forEach(TextureObject::free);
        readAttachments.clear();
        writeAttachments.clear();
        attachments.forEach((name, attachment) -> {
            readAttachments.put(name, createTexture(attachment));
            writeAttachments.put(name, createTexture(attachment));
        });
    }

    private TextureObject createTexture(Attachment attachment) {
        int texture = GL45.glCreateTextures(GL11.GL_TEXTURE_2D);
        GL45.glTextureStorage2D(texture, 1, attachment.format(), width, height);
        GL45.glTextureParameteri(texture, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL45.glTextureParameteri(texture, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        return new TextureObject(texture, GL11.GL_TEXTURE_2D, attachment.image() ? attachment.format() : 0);
    }

    /**
     * Binds the write side with draw buffers for the named colour attachments, in the order named,
     * and the depth attachment when it is named; the viewport is set to the whole framebuffer.
     */
    public void bindFramebuffer(String... names) {
        Vec2f currentSize = size.get();
        if ((int) currentSize.x != width || (int) currentSize.y != height) {
            resize();
        }
        int[] drawBuffers = new int[names.length];
        int colorAttachments = 0;
        for (String name : names) {
            int texture = writeAttachments.get(name).getId();
            if (attachments.get(name).depth()) {
                GL45.glNamedFramebufferTexture(framebuffer, GL30.GL_DEPTH_ATTACHMENT, texture, 0);
            } else {
                drawBuffers[colorAttachments] = GL30.GL_COLOR_ATTACHMENT0 + colorAttachments;
                GL45.glNamedFramebufferTexture(framebuffer, drawBuffers[colorAttachments++], texture, 0);
            }
        }
        GL45.glNamedFramebufferDrawBuffers(framebuffer, Arrays.copyOf(drawBuffers, colorAttachments));
        previousFramebuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, framebuffer);
        GL11.glViewport(0, 0, width, height);
    }

    /**
     * Binds the framebuffer that was bound before; the viewport stays.
     */
    public void unbindFramebuffer() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, previousFramebuffer);
    }

    public void swap() {
        Map<String, TextureObject> read = readAttachments;
        readAttachments = writeAttachments;
        writeAttachments = read;
    }

    public Map<String, TextureObject> getReadAttachment() {
        return readAttachments;
    }

    public Map<String, TextureObject> getWriteAttachment() {
        return writeAttachments;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void free() {
        readAttachments.values().forEach(TextureObject::free);
        writeAttachments.values().forEach(TextureObject::free);
        GL30.glDeleteFramebuffers(framebuffer);
    }
}
