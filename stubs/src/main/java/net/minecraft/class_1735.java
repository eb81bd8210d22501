// Stand-in for Minecraft's Slot (intermediary class_1735): one inventory index shown in a screen handler, with the game's hooks.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.Optional;
import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes one index of its inventory, and every write marks that inventory dirty.
 * insertStack and tryTake carry the partial moves that class_1703's pickup clicks use.
 */
public class class_1735 {
    private final int index;
    public final class_1263 field_7871;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public int method_34266() {
        return index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        method_53512(stack);
    }

    public void method_53512(class_1799 stack) {
        field_7871.method_5447(index, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public int method_7675() {
        return field_7871.method_5444();
    }

    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(index, amount);
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public boolean method_7682() {
        return true;
    }

    @Nullable
    public Pair<class_2960, class_2960> method_7679() {
        return null;
    }

    /** Moves up to {@code count} items of {@code stack} into this slot; returns what is left of {@code stack}. */
    public class_1799 insertStack(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 held = method_7677();
        int room = method_7676(stack) - (held.method_7960() ? 0 : held.method_7947());
        int moved = Math.min(Math.min(count, stack.method_7947()), room);
        if (moved <= 0) return stack;
        if (held.method_7960()) {
            method_53512(stack.method_7971(moved));
        } else if (class_1799.method_31577(held, stack)) {
            stack.method_7934(moved);
            held.method_7933(moved);
            method_53512(held);
        }
        return stack;
    }

    /** Takes up to {@code amount} items out of this slot if the player may take them. */
    public Optional<class_1799> tryTake(int amount, class_1657 player) {
        if (!method_7674(player) || amount <= 0) return Optional.empty();
        class_1799 taken = method_7671(amount);
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_53512(class_1799.field_8037);
        return Optional.of(taken);
    }
}
