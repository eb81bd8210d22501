// Stand-in for Minecraft's AbstractClientPlayerEntity (intermediary class_742): a player as the client knows it.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, String name) {
        super(world, name);
    }

    public class_638 clientWorld() { return (class_638) method_37908(); }
}
