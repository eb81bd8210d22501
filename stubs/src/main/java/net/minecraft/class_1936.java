// Stand-in for Minecraft's WorldAccess (intermediary class_1936): a world that can be read and changed.
package net.minecraft;

public interface class_1936 extends class_4538, class_1924 {
    class_5217 method_8401();

    default long method_30271() { return method_8401().method_217(); }
}
