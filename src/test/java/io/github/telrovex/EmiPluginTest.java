/*
 * Starts the host, takes the HostEmiRegistry that the mod's EMI plugin filled during the client
 * start, and checks its categories, workstations and recipes against the mod's own data. For
 * compressing and circuit fabricating, the recipe ids must match the recipe JSON files of that
 * type found beside compressed_iron.json on the classpath. This means a data file with no matching
 * EMI recipe, or the reverse, fails the test. Schematic recipes are checked page by page against
 * SchematicPage, and the single refining recipe against fixed items.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.TextWidget;

import host.HostEmiRegistry;
import io.github.telrovex.client.compat.EmiTestHook;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.SchematicPage;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_2960;

/** What the mod's EMI plugin registered with the host's EMI registry at the client start. */
class EmiPluginTest {
    static EmiRecipeCategory category(HostEmiRegistry reg, String path) {
        // The category is matched by Galacticraft.id(path); orElseThrow fails the test when the
        // plugin did not register it.
        return reg.categories.stream().filter(c -> c.getId().equals(Galacticraft.id(path))).findFirst().orElseThrow();
    }

    static List<class_1792> items(List<? extends EmiIngredient> ingredients) {
        // Each ingredient is flattened into its stacks, so an ingredient with two alternatives
        // gives two items. The order is kept, and callers compare these lists with List equality,
        // so order matters.
        return ingredients.stream().flatMap(i -> i.getEmiStacks().stream()).map(EmiStack::getItem).toList();
    }

    /** Ids of the mod's recipe files of one type, read from the data on the classpath. */
    static Set<String> recipeFiles(String type) throws Exception {
        // The directory is found from the URL of one known recipe file. This needs that resource
        // to be a plain file on disk, because File(URI) only accepts file URIs.
        File dir = new File(EmiPluginTest.class.getClassLoader().getResource("data/galacticraft/recipe/compressed_iron.json").toURI()).getParentFile();
        Set<String> out = new TreeSet<>();
        for (File f : dir.listFiles()) {
            try (Reader r = new FileReader(f)) {
                // Every file in the directory must be a JSON object with a string type field; only
                // those whose type equals the argument are kept.
                if (JsonParser.parseReader(r).getAsJsonObject().get("type").getAsString().equals(type))
                    out.add("galacticraft:" + f.getName().replace(".json", ""));
            }
        }
        return out;
    }

    static Set<String> ids(List<EmiRecipe> recipes) {
        // The full id string, such as galacticraft:compressed_iron, has the same form that
        // recipeFiles builds from file names, so the two sets can be compared directly.
        return recipes.stream().map(r -> r.getId().toString()).collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void categoriesWorkstationsAndOneRecipePerEntry() throws Exception {
        // TestHost.get() is called first, so the client start, and with it the plugin's
        // registration, has happened before last() is read.
        TestHost.get();
        HostEmiRegistry reg = HostEmiRegistry.last();
        // A List is compared, so the order in which categories were registered is checked as well
        // as their ids.
        assertEquals(List.of("galacticraft:compressing", "galacticraft:circuit_fabricating", "galacticraft:nasa_workbench", "galacticraft:refining"),
                reg.categories.stream().map(c -> c.getId().toString()).toList());
        EmiRecipeCategory compressing = category(reg, "compressing");
        assertEquals(List.of(GCBlocks.COMPRESSOR.method_8389(), GCBlocks.ELECTRIC_COMPRESSOR.method_8389(), GCBlocks.ADVANCED_COMPRESSOR.method_8389()),
                items(reg.workstations.get(compressing)));
        assertEquals(List.of(GCBlocks.CIRCUIT_FABRICATOR.method_8389()), items(reg.workstations.get(category(reg, "circuit_fabricating"))));
        assertEquals(List.of(GCBlocks.NASA_WORKBENCH.method_8389()), items(reg.workstations.get(category(reg, "nasa_workbench"))));
        assertEquals(List.of(GCBlocks.REFINERY.method_8389()), items(reg.workstations.get(category(reg, "refining"))));

        // One recipe per compressing and circuit-fabricating recipe file.
        Set<String> compressingFiles = recipeFiles("galacticraft:compressing");
        // This guards the equality below, which would also pass if no compressing files were found
        // and no recipes registered.
        assertTrue(compressingFiles.size() > 0);
        assertEquals(compressingFiles, ids(reg.recipes(compressing)));
        assertEquals(recipeFiles("galacticraft:circuit_fabricating"), ids(reg.recipes(category(reg, "circuit_fabricating"))));
        EmiRecipe iron = reg.recipes(compressing).stream().filter(r -> r.getId().method_12832().equals("compressed_iron")).findFirst().orElseThrow();
        assertEquals(List.of(GCItems.COMPRESSED_IRON), items(iron.getOutputs()));

        // One schematic recipe per page, its output the page's product; item-less parts counted as optional chests.
        List<EmiRecipe> schematics = reg.recipes(category(reg, "nasa_workbench"));
        assertEquals(SchematicPage.values().length, schematics.size());
        for (SchematicPage page : SchematicPage.values()) {
            // Each page's recipe is found by the id /schematic/ plus page.id, and the count check
            // above ensures there are no extra ones.
            EmiRecipe r = schematics.stream().filter(x -> x.getId().equals(Galacticraft.id("/schematic/" + page.id))).findFirst().orElseThrow();
            assertEquals(page.craft(0).method_7909(), r.getOutputs().get(0).getItem());
            long chests = page.parts().stream().filter(p -> p.item() == null).count();
            // Parts with a null item are not inputs. A page with 10 parts, 2 of them without an
            // item, needs 8 inputs and shows one text widget reading
            // emi.galacticraft.optional_chests[2]; a page with no such part shows no text widget.
            assertEquals(page.parts().size() - chests, r.getInputs().size());
            List<String> texts = HostEmiRegistry.widgets(r).stream().filter(w -> w instanceof TextWidget).map(w -> ((TextWidget) w).text.getString()).toList();
            assertEquals(chests > 0 ? List.of("emi.galacticraft.optional_chests[" + chests + "]") : List.of(), texts, page.id);
        }

        // Refining: oil (bucket or canister) to fuel.
        List<EmiRecipe> refining = reg.recipes(category(reg, "refining"));
        assertEquals(1, refining.size());
        assertEquals(Galacticraft.id("/refining/oil_to_fuel"), refining.get(0).getId());
        // The first input is one ingredient whose two stacks are the oil bucket and then the oil
        // canister.
        assertEquals(List.of(GCItems.OIL_BUCKET, GCItems.OIL_CANISTER), items(List.of(refining.get(0).getInputs().get(0))));
        assertEquals(List.of(GCItems.FUEL_BUCKET), items(refining.get(0).getOutputs()));

        EmiTestHook.show(GCItems.FUEL_BUCKET);
        // Only the last entry of EmiApi.displayed() is checked, so entries shown earlier do not
        // matter.
        assertEquals(List.of(GCItems.FUEL_BUCKET), items(List.of(EmiApi.displayed().get(EmiApi.displayed().size() - 1))));
    }
}
