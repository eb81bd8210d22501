// Stand-in for Minecraft's GameEvent (intermediary class_5712): a named world event with a notification radius (listeners are not simulated).
package net.minecraft;

public record class_5712(int comp_2225) {
    static final class_2378<class_5712> REGISTRY = new class_2370<>(class_5321.method_29180(class_2960.method_60656("game_event")));

    private static class_6880.class_6883<class_5712> register(String name) {
        return class_2378.method_47985(REGISTRY, class_2960.method_60656(name), new class_5712(16));
    }

    public static final class_6880.class_6883<class_5712> field_28735 = register("vanilla_game_event.28735");
    public static final class_6880.class_6883<class_5712> field_28165 = register("vanilla_game_event.28165");
}
