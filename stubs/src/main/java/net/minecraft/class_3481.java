// Stand-in for Minecraft's BlockTags (intermediary class_3481): the block tag keys the mod reads (contents from data JSON).
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    public static final class_6862<class_2248> field_15481 = of("wool");
    public static final class_6862<class_2248> field_25806 = of("base_stone_overworld");
    public static final class_6862<class_2248> field_49926 = of("incorrect_for_iron_tool");

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_7923.field_41175.method_30517(), class_2960.method_60656(id));
    }
}
