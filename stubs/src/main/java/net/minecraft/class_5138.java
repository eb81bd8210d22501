// Stand-in for Minecraft's StructureAccessor (intermediary class_5138): plain handle; the stand-in places no vanilla structures.
package net.minecraft;

public class class_5138 {
    public class_5138() {
    }
}
