// Stand-in for Minecraft: the client's player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_10630 equipment) {
        super(equipment);
    }
}
