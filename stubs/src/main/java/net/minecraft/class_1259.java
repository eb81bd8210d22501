// Stand-in for Minecraft's BossBar (intermediary class_1259): name, percent, colour, style.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    public enum class_1260 {
        field_5788, field_5780, field_5784, field_5782, field_5785, field_5783, field_5786;
    }

    public enum class_1261 {
        field_5795, field_5796, field_5791, field_5793, field_5790;
    }

    private final UUID uuid;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
        this.uuid = uuid;
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
        this.field_5774 = 1.0F;
    }

    public class_2561 method_5414() { return field_5777; }
    public void method_5413(class_2561 name) { this.field_5777 = name; }
    public float method_5412() { return field_5774; }
    public void method_5408(float percent) { this.field_5774 = percent; }
    public class_1260 method_5420() { return field_5778; }
    public void method_5416(class_1260 color) { this.field_5778 = color; }
}
