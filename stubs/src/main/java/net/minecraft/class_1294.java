// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the vanilla effects the mod applies.
package net.minecraft;

public final class class_1294 {
    // Slowness: movement speed -15 % per level.
    public static final class_6880<class_1291> field_5909 = of(new class_1291("effect.minecraft.slowness").modifier(class_5134.field_23719, -0.15));
    public static final class_6880<class_1291> field_5916 = of("effect.minecraft.nausea");
    // Poison: 1 magic damage every 25 >> amplifier ticks, never below 1 health.
    public static final class_6880<class_1291> field_5899 = of(new class_1291("effect.minecraft.poison") {
        @Override
        boolean canApplyUpdateEffect(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        void applyUpdateEffect(class_1309 entity, int amplifier) {
            if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().magic(), 1.0F);
        }
    });
    // Given by the effect command (AutoTest); resistance acts in LivingEntity's damage, night vision does nothing here.
    public static final class_6880<class_1291> field_5907 = of("effect.minecraft.resistance");
    public static final class_6880<class_1291> field_5925 = of("effect.minecraft.night_vision");
    // Regeneration: heals 1 every 50 >> amplifier ticks.
    public static final class_6880<class_1291> field_5924 = of(new class_1291("effect.minecraft.regeneration") {
        @Override
        boolean canApplyUpdateEffect(int duration, int amplifier) {
            int interval = 50 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }

        @Override
        void applyUpdateEffect(class_1309 entity, int amplifier) {
            if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
        }
    });

    private class_1294() {
    }

    private static class_6880<class_1291> of(String key) {
        return of(new class_1291(key));
    }

    private static class_6880<class_1291> of(class_1291 effect) {
        return class_6880.method_40223(effect);
    }
}
