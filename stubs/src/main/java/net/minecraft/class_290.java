// Stand-in for Minecraft's VertexFormats (intermediary class_290): the vertex layouts the mod draws with.
package net.minecraft;

public final class class_290 {
    public static final class_293 field_1592 = new class_293("position");
    public static final class_293 field_1585 = new class_293("position_texture");

    private class_290() {
    }
}
