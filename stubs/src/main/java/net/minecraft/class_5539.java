// Stand-in for Minecraft's HeightLimitView (intermediary class_5539): bottom y and height of a world or chunk.
package net.minecraft;

public interface class_5539 {
    int method_31605();

    int method_31607();

    default int method_31600() { return method_31607() + method_31605(); }

    default int method_32891() { return method_31607() >> 4; }

    default int method_31602(int y) { return (y >> 4) - method_32891(); }

    default boolean method_31606(int y) { return y < method_31607() || y >= method_31600(); }
}
