// Stand-in for EMI's EmiIngredient: one or more alternative stacks.
package dev.emi.emi.api.stack;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_1856;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    static EmiIngredient of(class_1856 ingredient) {
        List<EmiStack> stacks = new ArrayList<>();
        for (class_1799 s : ingredient.method_8105()) stacks.add(EmiStack.of(s));
        return of(stacks);
    }

    static EmiIngredient of(List<? extends EmiIngredient> list) {
        if (list.size() == 1) return list.get(0);
        List<EmiStack> stacks = new ArrayList<>();
        for (EmiIngredient i : list) stacks.addAll(i.getEmiStacks());
        if (stacks.isEmpty()) return EmiStack.EMPTY;
        List<EmiStack> copy = List.copyOf(stacks);
        return new EmiIngredient() {
            @Override
            public List<EmiStack> getEmiStacks() { return copy; }

            @Override
            public String toString() { return "EmiIngredient" + copy; }
        };
    }
}
