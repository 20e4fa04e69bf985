// Stand-in for Sodium: the defines a shader is loaded with (none are set here).
package net.caffeinemc.mods.sodium.client.gl.shader;

public class ShaderConstants {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ShaderConstants build() {
            return new ShaderConstants();
        }
    }
}
