// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (intermediary class_2622): position, type and the block entity's initial-chunk NBT.
package net.minecraft;

/**
 * A block entity with no world gets an empty compound here; the game reads that world's registries
 * and needs one.
 */
public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> type;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 be) {
        class_1937 world = be.method_10997();
        class_2487 nbt = world != null ? be.method_16887(world.method_30349()) : new class_2487();
        return new class_2622(be.method_11016(), be.method_11017(), nbt);
    }

    public class_2338 method_11293() { return pos; }

    public class_2591<?> method_11291() { return type; }

    public class_2487 method_11290() { return nbt; }
}
