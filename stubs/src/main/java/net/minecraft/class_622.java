// Stand-in for Minecraft's WitchModel (intermediary class_622): the villager-shaped model used for witches.
package net.minecraft;

public class class_622<T extends class_1297> extends class_620<T> {
    public class_622(class_630 root) {
        super(root);
    }
}
