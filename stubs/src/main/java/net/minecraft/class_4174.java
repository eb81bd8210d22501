// Stand-in for Minecraft's FoodComponent (intermediary class_4174): nutrition, saturation, always-edible, eating time.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493, float comp_2494) {
    public int method_58355() {
        return Math.max(1, Math.round(comp_2494 * 20.0f));
    }

    /**
     * Minecraft's always-edible and snack setters are absent, so builds here always keep false and
     * 1.6 seconds.
     */
    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;
        private float eatSeconds = 1.6f;

        public class_4175 method_19238(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4174 method_19242() {
            return new class_4174(nutrition, nutrition * saturationModifier * 2.0f, alwaysEdible, eatSeconds);
        }
    }
}
