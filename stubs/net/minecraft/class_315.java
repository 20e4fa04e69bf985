// Stand-in for Minecraft: the options; the simulation-distance slider is made first, the render-distance slider second.
package net.minecraft;

public class class_315 {
    public final class_7172<Integer> simulationDistance;
    private final class_7172<Integer> renderDistance;
    private final class_7172<Integer> fov = new class_7172<>(110, 70);

    public class_315() {
        boolean largeMemory = Runtime.getRuntime().maxMemory() >= 1_000_000_000L;
        simulationDistance = new class_7172<>(largeMemory ? 32 : 16, 12);
        renderDistance = new class_7172<>(largeMemory ? 32 : 16, 12);
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Integer> method_42503() {
        return renderDistance;
    }
}
