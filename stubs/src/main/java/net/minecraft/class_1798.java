// Stand-in for Minecraft's AliasedBlockItem (intermediary class_1798): a block item registered under its own id (e.g. seeds).
package net.minecraft;

public class class_1798 extends class_1747 {
    public class_1798(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }
}
