// Stand-in for Minecraft's StainedGlassBlock (intermediary class_2506): coloured glass (a TransparentBlock).
package net.minecraft;

public class class_2506 extends class_8923 {
    /**
     * The game's constructor also takes a DyeColor.
     */
    public class_2506(class_4970.class_2251 settings) {
        super(settings);
    }
}
