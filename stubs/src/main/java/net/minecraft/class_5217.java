// Stand-in for Minecraft's WorldProperties (intermediary class_5217): time and weather values of a world.
package net.minecraft;

public interface class_5217 {
    long method_217();
}
