// Stand-in for Minecraft's HoeItem (intermediary class_1794): a mining tool of a material (see class_1766).
package net.minecraft;

/**
 * Does no tilling on use, unlike the game's hoe.
 */
public class class_1794 extends class_1766 {
    public class_1794(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }
}
