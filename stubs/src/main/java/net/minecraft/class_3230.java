// Stand-in for Minecraft's ChunkTicketType (intermediary class_3230): named kind of chunk-loading ticket.
package net.minecraft;

public class class_3230<T> {
    public static final class_3230<class_2338> field_19280 = new class_3230<>("portal");

    private final String name;

    private class_3230(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
