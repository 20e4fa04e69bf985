// Stand-in for Minecraft: an option slider with its maximum and value.
package net.minecraft;

public class class_7172<T> {
    public final int max;
    private final T value;

    public class_7172(int max, T value) {
        this.max = max;
        this.value = value;
    }

    public T method_41753() {
        return value;
    }
}
