// Stand-in for Minecraft: a player, with its inventory and main arm.
package net.minecraft;

public class class_1657 {
    private final class_1661 inventory;
    public class_1306 mainArm = class_1306.field_6183;

    public class_1657(class_10630 equipment) {
        this.inventory = new class_1661(equipment);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1306 method_6068() {
        return mainArm;
    }
}
