// Stand-in for Minecraft: the items the mod names (torch, redstone torch).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8810 = new class_1792();
    public static final class_1792 field_8530 = new class_1792();
}
