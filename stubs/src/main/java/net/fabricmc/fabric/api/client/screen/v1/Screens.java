// Stand-in for Fabric API's Screens: access to a screen's widgets.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {
    }

    /** A live list of the screen's widgets; adding to it adds a drawable child to the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        return screen.buttonsView();
    }
}
