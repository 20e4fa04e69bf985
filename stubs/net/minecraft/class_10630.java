// Stand-in for Minecraft: the items an entity holds and wears, by slot.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_10630 {
    private final Map<class_1304, class_1799> items = new EnumMap<>(class_1304.class);

    public class_1799 method_66659(class_1304 slot) {
        return items.getOrDefault(slot, class_1799.field_8037);
    }

    public void set(class_1304 slot, class_1799 stack) {
        items.put(slot, stack);
    }
}
