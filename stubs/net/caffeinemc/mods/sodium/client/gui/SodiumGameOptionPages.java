// Stand-in for Sodium: the general options page, here only the render-distance slider's maximum.
package net.caffeinemc.mods.sodium.client.gui;

import java.util.function.IntSupplier;

public class SodiumGameOptionPages {
    public static int general() {
        IntSupplier renderDistanceMax = () -> 32;
        return renderDistanceMax.getAsInt();
    }
}
