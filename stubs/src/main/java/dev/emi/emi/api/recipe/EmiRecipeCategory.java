// Stand-in for EMI's EmiRecipeCategory: a category id with its icon.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.class_2960;

public class EmiRecipeCategory {
    public final class_2960 id;
    public final EmiIngredient icon;

    public EmiRecipeCategory(class_2960 id, EmiIngredient icon) {
        this.id = id;
        this.icon = icon;
    }

    public class_2960 getId() { return id; }

    @Override
    public String toString() { return "EmiRecipeCategory[" + id + "]"; }
}
