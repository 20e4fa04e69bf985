// Stand-in for Sodium: loads a shader's source from /assets/<namespace>/shaders/<path> and compiles it.
package net.caffeinemc.mods.sodium.client.gl.shader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;

public class ShaderLoader {
    public static GlShader loadShader(ShaderType type, class_2960 name, ShaderConstants constants) {
        String path = "/assets/" + name.method_12836() + "/shaders/" + name.method_12832();
        try (InputStream in = ShaderLoader.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("No shader source at " + path);
            }
            // The constants are ignored and the source is compiled exactly as read, unlike
            // Sodium's loader, which resolves #import lines and inserts the constants' defines
            // before compiling.
            return new GlShader(type, name, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
