// Host side of the EMI stand-in: the registry handed to the mod's EMI plugin; keeps categories, workstations and recipes in
// lists a test can read, and lays out a recipe's widgets on request.
package host;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1863;

public class HostEmiRegistry implements EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();
    private final class_1863 recipeManager;
    private static HostEmiRegistry last;

    /** With the recipes on the classpath, loaded as the server's recipe manager loads them. */
    public HostEmiRegistry() {
        this(loadedRecipes());
    }

    private static class_1863 loadedRecipes() {
        class_1863 manager = new class_1863();
        manager.reload();
        return manager;
    }

    public HostEmiRegistry(class_1863 recipeManager) {
        this.recipeManager = recipeManager;
        last = this;
    }

    /** The registry created last: the one the host handed to the EMI plugins. */
    public static HostEmiRegistry last() {
        return last;
    }

    @Override
    public class_1863 getRecipeManager() {
        return recipeManager;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public List<EmiRecipe> recipes(EmiRecipeCategory category) {
        return recipes.stream().filter(r -> r.getCategory() == category).toList();
    }

    /** The widgets the recipe adds when it is displayed, in order. */
    public static List<Widget> widgets(EmiRecipe recipe) {
        List<Widget> widgets = new ArrayList<>();
        recipe.addWidgets(new WidgetHolder() {
            @Override
            public int getWidth() { return recipe.getDisplayWidth(); }

            @Override
            public int getHeight() { return recipe.getDisplayHeight(); }

            @Override
            public <T extends Widget> T add(T widget) {
                widgets.add(widget);
                return widget;
            }
        });
        return Collections.unmodifiableList(widgets);
    }
}
