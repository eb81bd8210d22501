// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the client's player, world view, screen, options, text renderer and render helpers; key, character and mouse input as the game's Keyboard and Mouse route them.
package net.minecraft;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    /**
     * Always false here; the game sets it true on macOS.
     */
    public static final boolean field_1703 = false;
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    /** What the crosshair points at (updated each frame). */
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_761 field_1769;
    public final class_757 field_1773 = new class_757();
    public final class_636 field_1761;
    public final File field_1697;
    private MinecraftServer server;
    private final class_276 framebuffer = new class_276(854, 480);
    /**
     * Fixed at 427 by 240 (the 854 by 480 framebuffer at scale 2); the game follows the window and
     * GUI scale.
     */
    private final int scaledWidth = 427;
    private final int scaledHeight = 240;
    private final class_4599 bufferBuilders = new class_4599();
    private final class_5599 entityModelLoader = new class_5599();
    private final class_918 itemRenderer = new class_918();
    private final class_3300 resourceManager = new class_3300();
    private final Set<Integer> heldKeys = new HashSet<>();

    private class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        this.field_1769 = new class_761(this);
        this.field_1761 = new class_636(this);
    }

    /** The one client of a client run; it exists before the mods' client entrypoints run, as the game's does. */
    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310(new File(System.getProperty("user.dir")));
        return instance;
    }

    /** Host: the client joins the integrated server. */
    public void joinServer(MinecraftServer server) { this.server = server; }

    private boolean stopRequested;

    /** Asks the game to stop after this tick (the host stops the run). */
    public void method_1592() { stopRequested = true; }

    public boolean stopRequested() { return stopRequested; }

    /** The integrated server. */
    public MinecraftServer method_1576() { return server; }

    public class_276 method_1522() { return framebuffer; }

    public class_4599 method_22940() { return bufferBuilders; }

    public class_5599 method_31974() { return entityModelLoader; }

    public class_918 method_1480() { return itemRenderer; }

    public class_3300 method_1478() { return resourceManager; }

    public int scaledWidth() { return scaledWidth; }

    public int scaledHeight() { return scaledHeight; }

    /** Closes the open screen (its removed hook) and opens the given one (init at the scaled window size); key bindings are released while a screen is open. */
    public void method_1507(class_437 screen) {
        // Null only closes the screen here; the game opens the title screen when there is no
        // world, or the death screen for a dead player.
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null && old != screen) old.method_25432();
        if (screen != null) {
            for (class_304 key : class_304.all()) key.method_23481(false);
            screen.method_25423(this, scaledWidth, scaledHeight);
        }
    }

    // ---- input (what GLFW's callbacks feed the game's Keyboard and Mouse) ----

    public boolean isKeyDown(int key) { return heldKeys.contains(key); }

    /** A key press: to the open screen, or else to the key bindings (held state and one press). */
    public void keyPressed(int key) {
        heldKeys.add(key);
        if (field_1755 != null) {
            field_1755.method_25404(key, 0, 0);
            return;
        }
        class_3675.class_306 k = class_3675.method_15985(key, 0);
        class_304.method_1416(k, true);
        class_304.method_1420(k);
    }

    public void keyReleased(int key) {
        heldKeys.remove(key);
        class_304.method_1416(class_3675.method_15985(key, 0), false);
    }

    /** Typed characters go to the open screen. */
    public void charTyped(char chr) {
        if (field_1755 != null) field_1755.method_25400(chr, 0);
    }

    /** A click (press and release) at scaled screen coordinates, to the open screen. */
    public boolean click(double x, double y, int button) {
        if (field_1755 == null) return false;
        boolean handled = field_1755.method_25402(x, y, button);
        if (field_1755 != null) field_1755.method_25406(x, y, button);
        return handled;
    }

    public boolean scroll(double x, double y, double amount) {
        return field_1755 != null && field_1755.method_25401(x, y, 0, amount);
    }

    /** A slot click on an open handler: the click packet names it by sync id, the server clicks its own handler and the client handler takes the result. */
    public void clickSlot(class_1703 handler, int slotId, int button, class_1713 actionType) {
        if (field_1724 == null) return;
        class_3222 sp = field_1724.serverPlayer();
        class_1703 target = sp.field_7512 != null && sp.field_7512.field_7763 == handler.field_7763 ? sp.field_7512 : handler;
        target.method_7593(slotId, button, actionType, sp);
        if (target != handler) handler.syncFrom(target);
    }
}
