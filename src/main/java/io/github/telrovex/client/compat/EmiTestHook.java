/*
 * Client-only static helper that passes an item to EMI's recipe display; the private constructor
 * keeps the class from being instantiated.
 */
package io.github.telrovex.client.compat;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiStack;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;

/**
 * Opens EMI's recipe view for the given item.
 */
@Environment(EnvType.CLIENT)
public final class EmiTestHook {
    public static void show(class_1792 item) {
        EmiApi.displayRecipes(EmiStack.of(item));
    }

    private EmiTestHook() {
    }
}
