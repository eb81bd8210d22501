// Stand-in for Minecraft's BlockSoundGroup (intermediary class_2498): volume and pitch; sounds are not played.
package net.minecraft;

/**
 * Holds only a name, volume and pitch; Minecraft's group also holds the break, step, place, hit
 * and fall sound events.
 */
public class class_2498 {
    private final String name;
    public final float field_11540; // volume
    public final float field_11539; // pitch

    private class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.field_11540 = volume;
        this.field_11539 = pitch;
    }

    public float method_10597() { return field_11540; }

    public float method_10599() { return field_11539; }

    @Override
    public String toString() { return "BlockSoundGroup[" + name + "]"; }

    public static final class_2498 field_11547 = new class_2498("wood", 1.0F, 1.0F);
    public static final class_2498 field_11529 = new class_2498("gravel", 1.0F, 1.0F);
    public static final class_2498 field_11535 = new class_2498("grass", 1.0F, 1.0F);
    public static final class_2498 field_11544 = new class_2498("stone", 1.0F, 1.0F);
    public static final class_2498 field_11533 = new class_2498("metal", 1.0F, 1.5F);
    public static final class_2498 field_11537 = new class_2498("glass", 1.0F, 1.0F);
    public static final class_2498 field_11543 = new class_2498("wool", 1.0F, 1.0F);
    public static final class_2498 field_11526 = new class_2498("sand", 1.0F, 1.0F);
    public static final class_2498 field_17581 = new class_2498("sweet_berry_bush", 1.0F, 1.0F);
    public static final class_2498 field_23083 = new class_2498("shroomlight", 1.0F, 1.0F);
}
