// Stand-in for Minecraft: a player's inventory.
package net.minecraft;

public class class_1661 {
    private final class_10630 equipment;

    public class_1661(class_10630 equipment) {
        this.equipment = equipment;
    }
}
