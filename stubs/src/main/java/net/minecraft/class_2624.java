// Stand-in for Minecraft's LockableContainerBlockEntity (intermediary class_2624): a block entity inventory over its held stack list, opening a named screen.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2624 extends class_2586 implements class_1263, class_3908 {
    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    protected abstract class_2561 method_17823();

    protected abstract class_2371<class_1799> method_11282();

    protected abstract void method_11281(class_2371<class_1799> inventory);

    protected abstract class_1703 method_5465(int syncId, class_1661 playerInventory);

    /**
     * Only the container name is given here; the game shows a custom name instead when the block
     * entity has one.
     */
    @Override
    public class_2561 method_5476() { return method_17823(); }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // There is no lock check here; the game returns null instead of a menu when the player
        // fails the container's lock.
        return method_5465(syncId, playerInventory);
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : method_11282()) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) { return method_11282().get(slot); }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_2371<class_1799> stacks = method_11282();
        if (slot < 0 || slot >= stacks.size() || amount <= 0 || stacks.get(slot).method_7960()) return class_1799.field_8037;
        class_1799 taken = stacks.get(slot).method_7971(amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_2371<class_1799> stacks = method_11282();
        if (slot < 0 || slot >= stacks.size()) return class_1799.field_8037;
        class_1799 old = stacks.get(slot);
        stacks.set(slot, class_1799.field_8037);
        return old;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        method_11282().set(slot, stack);
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        if (field_11863 == null || field_11863.method_8321(field_11867) != this) return false;
        return player.method_5649(field_11867.method_10263() + 0.5, field_11867.method_10264() + 0.5, field_11867.method_10260() + 0.5) <= 64.0;
    }

    @Override
    public void method_5448() {
        class_2371<class_1799> stacks = method_11282();
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
    }
}
