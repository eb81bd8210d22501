// Stand-in for Minecraft's ScreenshotRecorder (intermediary class_318): nothing is drawn, so no image is written; the screenshot names are kept and the game's success message is sent.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class class_318 {
    private static final List<String> TAKEN = new ArrayList<>();

    private class_318() {
    }

    public static void method_22690(File gameDirectory, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        // The game names unnamed screenshots by the time taken, not by a count.
        String name = fileName == null ? "screenshot-" + (TAKEN.size() + 1) + ".png" : fileName;
        TAKEN.add(name);
        messageReceiver.accept(class_2561.method_43469("screenshot.success", name));
    }

    /** Host: names of the screenshots taken so far. */
    public static List<String> taken() { return List.copyOf(TAKEN); }
}
