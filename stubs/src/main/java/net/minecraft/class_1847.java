// Stand-in for Minecraft's Potions (intermediary class_1847): the potion kinds the mod names, registered under their ids.
package net.minecraft;

public final class class_1847 {
    private class_1847() {}

    /**
     * A registry of its own here, not the game's potion registry.
     */
    static final class_2378<class_1842> REGISTRY = new class_2370<>(class_5321.method_29180(class_2960.method_60656("potion")));

    private static class_6880<class_1842> register(String name) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(name), new class_1842(name));
    }

    public static final class_6880<class_1842> field_8963 = register("healing");
    public static final class_6880<class_1842> field_8981 = register("night_vision");
}
