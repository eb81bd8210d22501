// Stand-in for Minecraft's Packet (intermediary class_2596): a packet for a listener type.
package net.minecraft;

public interface class_2596<T extends class_2547> {
}
