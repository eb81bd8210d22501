// Stand-in for Minecraft's CraftingResultInventory (intermediary class_1731): the single output slot of a crafting screen.
package net.minecraft;

public class class_1731 implements class_1263 {
    private final class_2371<class_1799> stacks = class_2371.method_10213(1, class_1799.field_8037);

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public boolean method_5442() {
        return stacks.get(0).method_7960();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(0);
    }

    /** Taking from the result always takes the whole stack, as in the game. */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        return class_1262.method_5428(stacks, 0);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(stacks, 0);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(0, stack);
    }

    @Override
    public void method_5431() {
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        stacks.clear();
    }
}
