// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the vanilla sounds the mod plays, registered under placeholder ids (sound is a no-op).
package net.minecraft;

/**
 * Registers each sound under a placeholder id built from its field number instead of the game's
 * own sound names, so any id read back from these events differs from the game's; the three
 * Reference-typed fields go through registerReference, the rest through register.
 */
public final class class_3417 {
    private class_3417() {}

    private static class_3414 sound(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
    private static class_6880.class_6883<class_3414> ref(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static final class_3414 field_14567 = sound("vanilla_sound.14567");
    public static final class_3414 field_14579 = sound("vanilla_sound.14579");
    public static final class_6880.class_6883<class_3414> field_14581 = ref("vanilla_sound.14581");
    public static final class_3414 field_14593 = sound("vanilla_sound.14593");
    public static final class_3414 field_14600 = sound("vanilla_sound.14600");
    public static final class_3414 field_14633 = sound("vanilla_sound.14633");
    public static final class_3414 field_14657 = sound("vanilla_sound.14657");
    public static final class_3414 field_14673 = sound("vanilla_sound.14673");
    public static final class_3414 field_14703 = sound("vanilla_sound.14703");
    public static final class_3414 field_14786 = sound("vanilla_sound.14786");
    public static final class_3414 field_14815 = sound("vanilla_sound.14815");
    public static final class_3414 field_14833 = sound("vanilla_sound.14833");
    public static final class_3414 field_14834 = sound("vanilla_sound.14834");
    public static final class_3414 field_14849 = sound("vanilla_sound.14849");
    public static final class_6880.class_6883<class_3414> field_14862 = ref("vanilla_sound.14862");
    public static final class_3414 field_14873 = sound("vanilla_sound.14873");
    public static final class_3414 field_14879 = sound("vanilla_sound.14879");
    public static final class_3414 field_14880 = sound("vanilla_sound.14880");
    public static final class_3414 field_14891 = sound("vanilla_sound.14891");
    public static final class_3414 field_14933 = sound("vanilla_sound.14933");
    public static final class_3414 field_15008 = sound("vanilla_sound.15008");
    public static final class_3414 field_15079 = sound("vanilla_sound.15079");
    public static final class_3414 field_15084 = sound("vanilla_sound.15084");
    public static final class_3414 field_15102 = sound("vanilla_sound.15102");
    public static final class_3414 field_15126 = sound("vanilla_sound.15126");
    public static final class_3414 field_15131 = sound("vanilla_sound.15131");
    public static final class_3414 field_15134 = sound("vanilla_sound.15134");
    public static final class_3414 field_15139 = sound("vanilla_sound.15139");
    public static final class_6880.class_6883<class_3414> field_15152 = ref("vanilla_sound.15152");
    public static final class_3414 field_15170 = sound("vanilla_sound.15170");
    public static final class_3414 field_15175 = sound("vanilla_sound.15175");
    public static final class_3414 field_15180 = sound("vanilla_sound.15180");
    public static final class_3414 field_15225 = sound("vanilla_sound.15225");
}
