// Stand-in for Minecraft's TrackedDataHandler (intermediary class_2941): names the value type of a data-tracker entry.
package net.minecraft;

public final class class_2941<T> {
    private final String name;

    class_2941(String name) {
        this.name = name;
    }

    // Creates tracked data for the given id with this handler.
    public class_2940<T> method_12717(int id) {
        return new class_2940<>(id, this);
    }

    @Override
    public String toString() {
        return name;
    }
}
