// Stand-in for Minecraft's Item (intermediary class_1792): item kind with settings and the overridable hooks the game calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Item kind whose stack size, durability, recipe remainder, rarity, food, attribute modifiers and
 * default components come from its settings. A stack size set in the settings is replaced by 1
 * whenever durability is above zero.
 */
public class class_1792 implements class_1935 {
    /** Block -> its item, filled by each BlockItem. */
    public static final Map<class_2248, class_1792> field_8003 = new java.util.HashMap<>();
    private final int maxCount;
    private final int maxDamage;
    private final class_1792 recipeRemainder;
    private final class_1814 rarity;
    private final class_4174 food;
    private final class_9285 attributeModifiers;
    private final Map<class_9331<?>, Object> defaultComponents;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.recipeRemainder = settings.recipeRemainder;
        this.rarity = settings.rarity;
        this.food = settings.food;
        this.attributeModifiers = settings.attributeModifiers;
        this.defaultComponents = new LinkedHashMap<>(settings.components);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** Default components given by the settings (Settings.component). */
    Map<class_9331<?>, Object> defaultComponents() {
        return defaultComponents;
    }

    public int method_7882() {
        return maxCount;
    }

    int maxDamage() {
        return maxDamage;
    }

    public boolean method_7857() {
        return recipeRemainder != null;
    }

    /** Fabric's FabricItem.getRecipeRemainder: what stays in a crafting/fuel slot after one item is used. */
    public class_1799 getRecipeRemainder(class_1799 stack) {
        return method_7857() ? new class_1799(recipeRemainder) : class_1799.field_8037;
    }

    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    // ---- hooks the game calls; the mod overrides them ----

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (food != null) {
            if (user.method_7332(food.comp_2493())) {
                user.method_6019(hand);
                return class_1271.method_22428(stack);
            }
            return class_1271.method_22431(stack);
        }
        return class_1271.method_22430(stack);
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return food != null ? food.method_58355() : 0;
    }

    public class_1839 method_7853(class_1799 stack) {
        return food != null ? class_1839.field_8950 : class_1839.field_8952;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    public boolean method_31567(class_1799 stack) {
        return stack.method_7986();
    }

    public int method_31569(class_1799 stack) {
        int max = stack.method_7936();
        return max <= 0 ? 0 : Math.round(13.0f - stack.method_7919() * 13.0f / max);
    }

    public int method_31571(class_1799 stack) {
        int max = stack.method_7936();
        // The colour is a straight red-to-green blend by remaining durability. The game instead
        // takes the hue from that fraction, up to a third of the colour circle. Both ends agree:
        // full durability gives 0x00FF00 and none gives 0xFF0000. Halfway differs: here r and g
        // both round to 128, giving 0x808000, while the game shows yellow, 0xFFFF00.
        float f = max <= 0 ? 1.0f : Math.max(0.0f, (max - (float) stack.method_7919()) / max);
        int r = Math.round(255 * (1.0f - f));
        int g = Math.round(255 * f);
        return (r << 16) | (g << 8);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered_item" : id.toString();
    }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_1792 recipeRemainder;
        class_1814 rarity = class_1814.field_8906;
        class_4174 food;
        class_9285 attributeModifiers;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public class_1793 method_7896(class_1792 recipeRemainder) {
            this.recipeRemainder = recipeRemainder;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 method_57348(class_9285 attributeModifiers) {
            this.attributeModifiers = attributeModifiers;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    /** Tooltip context (world and registries); the stand-in draws no tooltips. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
