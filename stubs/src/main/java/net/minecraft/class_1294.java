// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the vanilla effects the mod applies.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = of("effect.minecraft.slowness");
    public static final class_6880<class_1291> field_5916 = of("effect.minecraft.nausea");
    public static final class_6880<class_1291> field_5899 = of("effect.minecraft.poison");
    // Given by the effect command (AutoTest); no behaviour of their own here.
    public static final class_6880<class_1291> field_5907 = of("effect.minecraft.resistance");
    public static final class_6880<class_1291> field_5925 = of("effect.minecraft.night_vision");
    public static final class_6880<class_1291> field_5924 = of("effect.minecraft.regeneration");

    private class_1294() {
    }

    private static class_6880<class_1291> of(String key) {
        return class_6880.method_40223(new class_1291(key));
    }
}
