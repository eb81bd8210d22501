// Stand-in for Minecraft's RecipeInputInventory (intermediary class_8566): an inventory laid out as a crafting grid.
package net.minecraft;

import java.util.List;

public interface class_8566 extends class_1263 {
    int method_17398();

    int method_17397();

    List<class_1799> method_51305();

    void method_7683(class_1662 finder);

    /** The grid as a trimmed crafting input. */
    default class_9694 method_59961() {
        return class_9694.method_59986(method_17398(), method_17397(), method_51305());
    }
}
