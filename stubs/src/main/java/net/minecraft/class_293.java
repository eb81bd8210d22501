// Stand-in for Minecraft's VertexFormat (intermediary class_293): a named vertex layout; DrawMode (class_5596) gives vertices per primitive.
package net.minecraft;

public final class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public enum class_5596 {
        field_27382
    }
}
