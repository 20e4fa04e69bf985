// Stand-in for Minecraft: the client, holding the window, game renderer, options and player.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    public class_746 field_1724;
    private final class_1041 window = new class_1041(64, 48);

    /**
     * This stub builds the client on the first call, whereas Minecraft's getter never builds it.
     */
    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
