// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): the vanilla chest's 27 slots.
package net.minecraft;

public class class_2595 extends class_2621 {
    private class_2371<class_1799> inventory = class_2371.method_10213(27, class_1799.field_8037);

    /**
     * Always uses the chest type; the game also has a constructor taking a type, which trapped
     * chests use.
     */
    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
    }

    @Override
    public int method_5439() { return 27; }

    @Override
    protected class_2561 method_17823() { return class_2561.method_43471("container.chest"); }

    @Override
    protected class_2371<class_1799> method_11282() { return inventory; }

    @Override
    protected void method_11281(class_2371<class_1799> inventory) { this.inventory = inventory; }

    @Override
    protected class_1703 method_5465(int syncId, class_1661 playerInventory) {
        return new class_1707(class_3917.field_17326, syncId, playerInventory, this, 3);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        inventory = class_2371.method_10213(method_5439(), class_1799.field_8037);
        if (!method_54871(nbt)) class_1262.method_5429(nbt, inventory, lookup);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        if (!method_54872(nbt)) class_1262.method_5426(nbt, inventory, lookup);
    }
}
