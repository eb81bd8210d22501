// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602): client-side play packet handler.
package net.minecraft;

public interface class_2602 extends class_2547 {
}
