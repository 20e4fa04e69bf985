/*
 * Runs two rules against the shared host set up by Example.start(). In the first, a DemosaicShader
 * whose source is broken before init() must still resolve its result uniform and print the failing
 * source line to Program.ERROR_STREAM. In the second, WorldRegistry.fetchLightReload() must report
 * a light type change exactly once. The first test rewrites shader sources through an overridden
 * RenderDispatcher.loadSource and captures the error output by swapping the static stream for a
 * byte buffer.
 */
package at.jalnevik.photonic.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.jalnevik.photonic.client.rendering.RenderDispatcher;
import at.jalnevik.photonic.client.rendering.opengl.objects.Program;
import at.jalnevik.photonic.client.rendering.opengl.rendering.ColorFramebuffer;
import at.jalnevik.photonic.client.rendering.opengl.rendering.DemosaicShader;
import at.jalnevik.photonic.client.rendering.util.ShaderSourceSupplier;
import at.jalnevik.photonic.client.rendering.util.Vec2f;
import at.jalnevik.photonic.client.rendering.util.Vec3f;
import at.jalnevik.photonic.client.rendering.world.WorldRegistry;

import host.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import net.minecraft.class_1802;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderingRulesTest {
    /**
     * Example.start() returns early once its client exists, so the host is built once and shared
     * with any other test class run in the same JVM.
     */
    @BeforeAll
    static void start() {
        Example.start();
    }

    @Test
    void passWhoseShaderFailsOnReloadKeepsItsProgramAndPrintsTheLine() {
        // A one-element array lets the anonymous dispatcher read a flag that is flipped after it
        // is constructed, which a plain local could not allow.
        boolean[] broken = {false};
        RenderDispatcher dispatcher = new RenderDispatcher(new WorldRegistry(), new ShaderSourceSupplier()) {
            @Override
            public String loadSource(String file) {
                String source = super.loadSource(file);
                // Sources are rewritten only while broken[0] is true. The assertion below expects
                // the rewritten line in the error output, so this test depends on the shader
                // source containing exactly "color = texelFetch".
                return broken[0] ? source.replace("color = texelFetch", "color = missing + texelFetch") : source;
            }
        };
        ColorFramebuffer buffer = new ColorFramebuffer(() -> new Vec2f(4, 4));
        buffer.createAttachment("result", "RGBA8", false);
        buffer.createAttachment("depth", "DEPTH_COMPONENT24", false);
        // The same 4x4 buffer, holding the result and depth attachments made above, is passed in
        // both buffer positions, and the iterator supplier always yields an empty iterator.
        DemosaicShader shader = new DemosaicShader(dispatcher, new ShaderSourceSupplier(), buffer, buffer, Collections::emptyIterator);

        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream errorStream = Program.ERROR_STREAM;
        // Autoflush is on, so every write lands in the byte buffer at once. The previous stream is
        // kept so it can be put back after init().
        Program.ERROR_STREAM = new PrintStream(errors, true);
        // The flag is set only after the shader is constructed, so only source loads from init()
        // onward get the broken line.
        broken[0] = true;
        shader.init();
        Program.ERROR_STREAM = errorStream;

        // OpenGL gives -1 for a name a program lacks, so this checks that the shader still holds a
        // linked program with the result sampler after the failed compile.
        assertNotEquals(-1, shader.getUniformLocation("result"));
        // The captured text is passed as the failure message, so a mismatch shows what was
        // actually printed.
        assertTrue(errors.toString().contains("|| in line:     color = missing + texelFetch(result, pixel, 0);"), errors.toString());
    }

    @Test
    void lightReloadIsFetchedOnceAfterTheLightTypesChange() {
        WorldRegistry worldRegistry = new WorldRegistry();
        // A fresh registry has no pending reload.
        assertFalse(worldRegistry.fetchLightReload());
        worldRegistry.registerLightType(class_1802.field_8810, new Vec3f(1, 1, 1));
        // Registering one light type raises the flag, the first fetch returns it, and the second
        // fetch returns false, because fetching clears it.
        assertTrue(worldRegistry.fetchLightReload());
        assertFalse(worldRegistry.fetchLightReload());
    }
}
