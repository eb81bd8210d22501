// Stand-in for Minecraft's Text (intermediary class_2561): literal or translatable text; getString() gives the key and its arguments (no language loaded).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The plain string: literal text, or "key" / "key[arg1, arg2]" for a translatable one; siblings appended. */
    String getString();
    class_2583 method_10866();
    List<class_2561> method_10855();
    class_5250 method_27661();

    /** The translation key, or null for a literal. */
    String translationKey();
    /** The translation arguments (empty for a literal). */
    Object[] translationArgs();

    static class_5250 method_43470(String literal) { return new class_5250(literal, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args.clone()); }
    static class_5250 method_43473() { return new class_5250("", null, new Object[0]); }
    static class_2561 method_30163(String string) { return method_43470(string); }
}
