// Stand-in for Minecraft's Potion (intermediary class_1842): a named potion kind.
package net.minecraft;

public class class_1842 {
    private final String baseName;

    /**
     * Carries no status effects, unlike the game's Potion.
     */
    public class_1842(String baseName) { this.baseName = baseName; }

    public String baseName() { return baseName; }
    @Override public String toString() { return "Potion[" + baseName + "]"; }
}
