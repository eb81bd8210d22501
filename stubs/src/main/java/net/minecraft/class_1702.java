// Stand-in for Minecraft's HungerManager (intermediary class_1702): food level, saturation and natural regeneration.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private float exhaustion;
    private int foodTickTimer;

    /** Adds food (capped at 20) and saturation (capped at the new food level). */
    public void method_7585(int nutrition, float saturation) {
        foodLevel = Math.max(0, Math.min(20, foodLevel + nutrition));
        saturationLevel = Math.max(0.0f, Math.min(saturationLevel + saturation, foodLevel));
    }

    /** Exhaustion: each 4 points take one saturation point, or one food point once saturation is gone (not in peaceful). */
    private void addExhaustion(float exhaustion) {
        this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0f);
    }

    /** Each player tick: a hurt player with full food heals from saturation every 10 ticks, or 1 every 80 ticks at 18 food or more, as in the game. */
    void update(class_1657 player) {
        if (exhaustion > 4.0f) {
            exhaustion -= 4.0f;
            if (saturationLevel > 0.0f) saturationLevel = Math.max(saturationLevel - 1.0f, 0.0f);
            else if (player.method_37908().method_8407() != class_1267.field_5801) foodLevel = Math.max(foodLevel - 1, 0);
        }
        // Unlike the game, there is no naturalRegeneration rule check and no starvation damage at
        // zero food.
        boolean canHeal = player.method_6032() > 0.0f && player.method_6032() < player.method_6063();
        if (canHeal && saturationLevel > 0.0f && foodLevel >= 20) {
            if (++foodTickTimer >= 10) {
                float f = Math.min(saturationLevel, 6.0f);
                player.method_6025(f / 6.0f);
                addExhaustion(f);
                foodTickTimer = 0;
            }
        } else if (canHeal && foodLevel >= 18) {
            if (++foodTickTimer >= 80) {
                player.method_6025(1.0f);
                addExhaustion(6.0f);
                foodTickTimer = 0;
            }
        } else {
            foodTickTimer = 0;
        }
    }

    public int method_7586() {
        return foodLevel;
    }

    public float method_7589() {
        return saturationLevel;
    }

    public boolean method_7587() {
        return foodLevel < 20;
    }

    public void method_7584(class_2487 nbt) {
        if (nbt.method_10573("foodLevel", 99)) {
            foodLevel = nbt.method_10550("foodLevel");
            saturationLevel = nbt.method_10583("foodSaturationLevel");
        }
    }

    /**
     * Unlike the game, the tick timer and exhaustion are not saved.
     */
    public void method_7582(class_2487 nbt) {
        nbt.method_10569("foodLevel", foodLevel);
        nbt.method_10548("foodSaturationLevel", saturationLevel);
    }
}
