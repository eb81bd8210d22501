// Stand-in for EMI's EmiApi: recipe screens are not drawn; every ingredient asked to be shown is kept in order.
package dev.emi.emi.api;

import dev.emi.emi.api.stack.EmiIngredient;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmiApi {
    private static final List<EmiIngredient> DISPLAYED = new ArrayList<>();

    private EmiApi() {
    }

    public static void displayRecipes(EmiIngredient stack) {
        DISPLAYED.add(stack);
    }

    /** Every ingredient displayRecipes was called with, in order. */
    public static List<EmiIngredient> displayed() {
        return Collections.unmodifiableList(DISPLAYED);
    }
}
