// Stand-in for EMI's BasicEmiRecipe: a recipe holding its category, id, size and the input/output lists subclasses fill.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import java.util.List;
import net.minecraft.class_2960;

public abstract class BasicEmiRecipe implements EmiRecipe {
    protected EmiRecipeCategory category;
    protected class_2960 id;
    protected int width;
    protected int height;
    /**
     * Both lists start immutable and empty here, unlike EMI's mutable ones, so a subclass must
     * assign lists rather than add to them.
     */
    protected List<EmiIngredient> inputs = List.of();
    protected List<EmiStack> outputs = List.of();

    public BasicEmiRecipe(EmiRecipeCategory category, class_2960 id, int width, int height) {
        this.category = category;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override
    public EmiRecipeCategory getCategory() { return category; }

    @Override
    public class_2960 getId() { return id; }

    @Override
    public List<EmiIngredient> getInputs() { return inputs; }

    @Override
    public List<EmiStack> getOutputs() { return outputs; }

    @Override
    public int getDisplayWidth() { return width; }

    @Override
    public int getDisplayHeight() { return height; }
}
