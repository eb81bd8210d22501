/*
 * Registers four EMI categories with their workstation blocks, then builds display recipes within
 * one register call from three sources: compressing and circuit fabricating entries from the
 * recipe manager, one entry per SchematicPage value, and one fixed refinery entry. Each recipe is
 * an anonymous BasicEmiRecipe. Its inputs and outputs are set in an instance initializer, and its
 * addWidgets lays out slots in 18-pixel cells.
 */
package io.github.telrovex.client.compat;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.recipe.CircuitFabricatorRecipe;
import io.github.telrovex.recipe.CompressingRecipe;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCRecipes;
import io.github.telrovex.screen.SchematicPage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5455;
import net.minecraft.class_8786;

/**
 * EMI support: registers Galacticraft's categories and workstations, and adds
 * recipes by scanning the recipe manager, the NASA workbench schematic pages and
 * the refinery.
 */
@Environment(EnvType.CLIENT)
public class GCEmiPlugin implements EmiPlugin {
    /**
     * Built once and reused: each stack is the icon of its category below and also the first
     * workstation registered for that category.
     */
    static final EmiStack COMPRESSOR = EmiStack.of(GCBlocks.COMPRESSOR);
    static final EmiStack FABRICATOR = EmiStack.of(GCBlocks.CIRCUIT_FABRICATOR);
    static final EmiStack WORKBENCH = EmiStack.of(GCBlocks.NASA_WORKBENCH);
    static final EmiStack REFINERY = EmiStack.of(GCBlocks.REFINERY);

    static final EmiRecipeCategory COMPRESSING = new EmiRecipeCategory(Galacticraft.id("compressing"), COMPRESSOR);
    static final EmiRecipeCategory FABRICATING = new EmiRecipeCategory(Galacticraft.id("circuit_fabricating"), FABRICATOR);
    static final EmiRecipeCategory SCHEMATICS = new EmiRecipeCategory(Galacticraft.id("nasa_workbench"), WORKBENCH);
    static final EmiRecipeCategory REFINING = new EmiRecipeCategory(Galacticraft.id("refining"), REFINERY);

    /**
     * Called by EMI with its registry; categories are added first, then workstations, then recipes
     * built by walking the recipe manager, the schematic pages and the refinery constant.
     */
    @Override
    public void register(EmiRegistry registry) {
        registry.addCategory(COMPRESSING);
        registry.addCategory(FABRICATING);
        registry.addCategory(SCHEMATICS);
        registry.addCategory(REFINING);
        // Compressing has three workstations, so any of the three compressor blocks leads to the
        // same recipe set.
        registry.addWorkstation(COMPRESSING, COMPRESSOR);
        registry.addWorkstation(COMPRESSING, EmiStack.of(GCBlocks.ELECTRIC_COMPRESSOR));
        registry.addWorkstation(COMPRESSING, EmiStack.of(GCBlocks.ADVANCED_COMPRESSOR));
        registry.addWorkstation(FABRICATING, FABRICATOR);
        registry.addWorkstation(SCHEMATICS, WORKBENCH);
        registry.addWorkstation(REFINING, REFINERY);

        // Compressing: ingredient grid → compressed output
        class_5455 access = class_310.method_1551().field_1687 == null ? null
                : class_310.method_1551().field_1687.method_30349();
        for (class_8786<CompressingRecipe> e : registry.getRecipeManager().method_30027(GCRecipes.COMPRESSING)) {
            CompressingRecipe r = e.comp_1933();
            List<EmiIngredient> in = new ArrayList<>();
            for (class_1856 i : r.method_8117()) in.add(EmiIngredient.of(i));
            // Grid width is clamped to at least 1 so the i % w and i / w layout never divides by
            // zero; with width 3 and nine ingredients, index 4 lands at (18, 18), the centre cell.
            int w = Math.max(1, r.width());
            class_1799 out = r.method_8110(access);
            // The display is 54 pixels tall, three 18-pixel rows. Inputs and outputs are assigned
            // in an instance initializer because an anonymous class cannot declare a constructor.
            registry.addRecipe(new BasicEmiRecipe(COMPRESSING, e.comp_1932(), 118, 54) {
                { inputs = in; outputs = List.of(EmiStack.of(out)); }
                @Override public void addWidgets(WidgetHolder w2) {
                    for (int i = 0; i < in.size(); i++) w2.addSlot(in.get(i), (i % w) * 18, (i / w) * 18);
                    w2.addTexture(EmiTexture.EMPTY_ARROW, 60, 18);
                    w2.addSlot(EmiStack.of(out), 92, 14).large(true).recipeContext(this);
                }
            });
        }

        // Circuit fabricating
        for (class_8786<CircuitFabricatorRecipe> e : registry.getRecipeManager()
                .method_30027(GCRecipes.CIRCUIT_FABRICATING)) {
            CircuitFabricatorRecipe r = e.comp_1933();
            List<EmiIngredient> in = new ArrayList<>();
            for (class_1856 i : r.ingredients()) in.add(EmiIngredient.of(i));
            // Inputs run in a single row, and the arrow and output x positions come from the input
            // count; for example, five inputs put the arrow at 94 and the result at 122.
            registry.addRecipe(new BasicEmiRecipe(FABRICATING, e.comp_1932(), 140, 26) {
                { inputs = in; outputs = List.of(EmiStack.of(r.result())); }
                @Override public void addWidgets(WidgetHolder w) {
                    for (int i = 0; i < in.size(); i++) w.addSlot(in.get(i), i * 18, 4);
                    w.addTexture(EmiTexture.EMPTY_ARROW, in.size() * 18 + 4, 5);
                    w.addSlot(EmiStack.of(r.result()), in.size() * 18 + 32, 0).large(true).recipeContext(this);
                }
            });
        }

        // Schematics: one recipe per NASA workbench page listing its required
        // items; parts without an item are counted and shown as optional chests.
        for (SchematicPage page : SchematicPage.values()) {
            // Parts whose item() is null carry no stack, so they are only counted; every other
            // part becomes a single-item input.
            List<EmiIngredient> parts = new ArrayList<>();
            int storage = 0;
            for (SchematicPage.Part p : page.parts()) {
                if (p.item() == null) storage++; else parts.add(EmiStack.of(p.item().get()));
            }
            class_1799 result = page.craft(0);
            // storage changes inside the loop, so the anonymous recipe cannot capture it; the copy
            // extraChests is effectively final and can be captured.
            int extraChests = storage;
            // Six inputs per row, rounded up: 14 parts give 3 rows and a height of max(36, 66) =
            // 66, while 4 parts give 1 row and the 36-pixel minimum.
            int rows = (parts.size() + 5) / 6;
            registry.addRecipe(new BasicEmiRecipe(SCHEMATICS, Galacticraft.id("/schematic/" + page.id), 150,
                    Math.max(36, rows * 18 + 12)) {
                { inputs = parts; outputs = List.of(EmiStack.of(result)); }
                @Override public void addWidgets(WidgetHolder w) {
                    for (int i = 0; i < parts.size(); i++) w.addSlot(parts.get(i), (i % 6) * 18, (i / 6) * 18);
                    w.addTexture(EmiTexture.EMPTY_ARROW, 110, 4);
                    w.addSlot(EmiStack.of(result), 132, 4).recipeContext(this);
                    // The chest count text sits two pixels below the last slot row and is left out
                    // when every part had an item.
                    if (extraChests > 0) w.addText(class_2561.method_43469(
                            "emi.galacticraft.optional_chests", extraChests), 0, rows * 18 + 2, 0x404040,
                            false);
                }
            });
        }

        // Refining: the Refinery converts crude oil into fuel.
        EmiIngredient oil = EmiIngredient.of(List.of(EmiStack.of(GCItems.OIL_BUCKET), EmiStack.of(GCItems.OIL_CANISTER)));
        EmiStack fuel = EmiStack.of(GCItems.FUEL_BUCKET);
        // One fixed refining entry: the oil ingredient accepts either the bucket or the canister,
        // and its id is a constant path rather than one taken from recipe data.
        registry.addRecipe(new BasicEmiRecipe(REFINING, Galacticraft.id("/refining/oil_to_fuel"), 80, 20) {
            { inputs = List.of(oil, EmiStack.of(class_1802.field_8550)); outputs = List.of(fuel); }
            @Override public void addWidgets(WidgetHolder w) {
                w.addSlot(oil, 0, 1);
                w.addTexture(EmiTexture.EMPTY_ARROW, 24, 2);
                w.addSlot(fuel, 56, 1).recipeContext(this);
            }
        });
    }
}
