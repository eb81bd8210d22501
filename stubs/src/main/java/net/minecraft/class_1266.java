// Stand-in for Minecraft's LocalDifficulty (intermediary class_1266): difficulty at a place from the world difficulty, day time and moon size.
package net.minecraft;

/**
 * Scales the difficulty id by a factor from world age, inhabited time and moon size; method_5458
 * maps values 2 to 4 onto 0 to 1.
 */
public class class_1266 {
    private final class_1267 difficulty;
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.difficulty = difficulty;
        this.localDifficulty = compute(difficulty, timeOfDay, inhabitedTime, moonSize);
    }

    private static float compute(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        if (difficulty == class_1267.field_5801) return 0.0F;
        boolean hard = difficulty == class_1267.field_5807;
        float f = 0.75F;
        float g = class_3532.method_15363(((float) timeOfDay - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        f += g;
        float h = 0.0F;
        h += class_3532.method_15363((float) inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        h += class_3532.method_15363(moonSize * 0.25F, 0.0F, g);
        if (difficulty == class_1267.field_5805) h *= 0.5F;
        f += h;
        return (float) difficulty.method_5461() * f;
    }

    public float method_5457() { return localDifficulty; }

    public float method_5458() {
        if (localDifficulty < 2.0F) return 0.0F;
        return localDifficulty > 4.0F ? 1.0F : (localDifficulty - 2.0F) / 2.0F;
    }
}
