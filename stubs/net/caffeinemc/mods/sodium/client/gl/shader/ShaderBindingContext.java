// Stand-in for Sodium: what a program's interface binds its uniforms through.
package net.caffeinemc.mods.sodium.client.gl.shader;

import java.util.function.IntFunction;

public interface ShaderBindingContext {
    <U> U bindUniform(String name, IntFunction<U> factory);
}
