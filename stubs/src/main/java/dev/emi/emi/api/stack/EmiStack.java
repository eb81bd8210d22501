// Stand-in for EMI's EmiStack: one item stack as an ingredient.
package dev.emi.emi.api.stack;

import java.util.List;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(class_1799.field_8037);

    private final class_1799 stack;

    private EmiStack(class_1799 stack) {
        this.stack = stack;
    }

    public static EmiStack of(class_1935 item) {
        return of(new class_1799(item));
    }

    public static EmiStack of(class_1799 stack) {
        return stack.method_7960() ? EMPTY : new EmiStack(stack.method_7972());
    }

    public class_1799 getItemStack() { return stack.method_7972(); }

    public class_1792 getItem() { return stack.method_7909(); }

    @Override
    public List<EmiStack> getEmiStacks() { return List.of(this); }

    @Override
    public String toString() { return "EmiStack[" + stack + "]"; }
}
