// Stand-in for Minecraft's MutableText (intermediary class_5250): text content, style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    @Override public String translationKey() { return key; }
    @Override public Object[] translationArgs() { return args.clone(); }

    /**
     * Translatable text yields its key, or "key[a, b]" with arguments. Minecraft instead
     * substitutes the arguments into the translated string.
     */
    public String contentString() {
        if (key == null) return literal;
        if (args.length == 0) return key;
        StringBuilder sb = new StringBuilder(key).append('[');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(", ");
            Object a = args[i];
            sb.append(a instanceof class_2561 t ? t.getString() : String.valueOf(a));
        }
        return sb.append(']').toString();
    }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(contentString());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    @Override public class_2583 method_10866() { return style; }
    @Override public List<class_2561> method_10855() { return Collections.unmodifiableList(siblings); }
    @Override public class_5250 method_27661() {
        class_5250 c = new class_5250(literal, key, args);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }
    public class_5250 method_10862(class_2583 style) { this.style = style; return this; }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { this.style = f.apply(style); return this; }
    public class_5250 method_27692(class_124 f) { this.style = style.method_27707(f); return this; }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; }

    /**
     * Gives the plain string, where Minecraft's toString gives a debug form with content, siblings
     * and style.
     */
    @Override public String toString() { return getString(); }
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(t.literal, literal) && java.util.Objects.equals(t.key, key)
                && java.util.Arrays.equals(t.args, args) && t.siblings.equals(siblings) && t.style.equals(style);
    }
    @Override public int hashCode() { return java.util.Objects.hash(literal, key, java.util.Arrays.hashCode(args), siblings, style); }
}
