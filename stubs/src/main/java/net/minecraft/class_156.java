// Stand-in for Minecraft's Util (intermediary class_156): small static helpers.
package net.minecraft;

import java.util.function.Consumer;

public final class class_156 {
    private class_156() {}

    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }
    public static long method_658() { return System.nanoTime() / 1_000_000L; }
}
