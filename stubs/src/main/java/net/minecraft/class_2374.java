// Stand-in for Minecraft's Position (intermediary class_2374): something with double x, y, z.
package net.minecraft;

public interface class_2374 {
    double method_10216();
    double method_10214();
    double method_10215();
}
