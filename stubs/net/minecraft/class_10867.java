// Stand-in for Minecraft: a render pipeline, here the program it draws with.
package net.minecraft;

public class class_10867 {
    final int program;

    public class_10867(int program) {
        this.program = program;
    }
}
