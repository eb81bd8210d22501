// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with duration and amplifier on an entity.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean showParticles;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public class_6880<class_1291> method_5579() {
        return type;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    // Merges a newer instance of the same effect: a higher amplifier, or the same with a longer duration, wins.
    boolean upgrade(class_1293 other) {
        if (other.amplifier > amplifier || (other.amplifier == amplifier && other.duration > duration)) {
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        return false;
    }

    // One tick: the effect's work when its interval comes round, then the count down; false when the effect has run out.
    boolean tick(class_1309 entity) {
        // Duration -1 runs out at once here; in the game -1 means infinite and never counts down.
        if (duration > 0) {
            if (type.comp_349().canApplyUpdateEffect(duration, amplifier)) type.comp_349().applyUpdateEffect(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
