// Stand-in for Minecraft: equipment slots (main hand, off hand).
package net.minecraft;

public enum class_1304 {
    field_6173,
    field_6171
}
