// Stand-in for Minecraft's ShovelItem (intermediary class_1821): a mining tool of a material (see class_1766).
package net.minecraft;

/**
 * The game's shovel also makes dirt paths on use; this one does not.
 */
public class class_1821 extends class_1766 {
    public class_1821(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }
}
