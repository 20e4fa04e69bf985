// Stand-in for Minecraft: a chunk section and its count of non-empty blocks.
package net.minecraft;

public class class_2826 {
    private short nonEmptyBlockCount;
}
