/*
 * Screen for one schematic page, sized from the handler's page, with back and next buttons that
 * cycle through the pages the player has unlocked followed by the "add" page. pages builds that
 * list from the local player's GCPlayerData. addPageButtons finds the current page in it and sends
 * OpenSchematicPage for a neighbour, so the server opens the next screen; SchematicAddScreen
 * reuses it with "add".
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.screen.SchematicPage;
import io.github.telrovex.screen.SchematicScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * A single schematic page screen. Back/next buttons flick between the unlocked
 * pages and the "add" page.
 */
@Environment(EnvType.CLIENT)
public class SchematicScreen extends class_465<SchematicScreenHandler> {
    public SchematicScreen(SchematicScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = handler.page.height;
        // The label sits 11 pixels above the page's player-inventory row.
        this.field_25270 = handler.page.playerInventoryY - 11;
    }

    /** The unlocked pages the player may flick between, then "add". */
    static List<String> pages() {
        // Order follows SchematicPage.values(), keeping only unlocked pages, and "add" is always
        // appended last, so the list is never empty and the modulo in addPageButtons never divides
        // by zero.
        List<String> out = new ArrayList<>();
        GCPlayerData data = GCPlayerData.get(class_310.method_1551().field_1724);
        for (SchematicPage p : SchematicPage.values()) {
            if (p.isUnlocked(data)) {
                out.add(p.id);
            }
        }
        out.add("add");
        return out;
    }

    /** Adds the back/next page buttons around a schematic screen. */
    static void addPageButtons(class_465<?> screen, int x, int y, int width, String current,
                               Consumer<class_4185> adder) {
        List<String> pages = pages();
        // An id missing from the list gives -1, clamped to 0, so the buttons behave as if the
        // first entry were current.
        int index = Math.max(0, pages.indexOf(current));
        // Wraps both ways: with pages [a, b, add] and current a, prev is index (0 - 1 + 3) % 3 =
        // 2, "add", and next is b. With only "add" in the list, both point to "add".
        String prev = pages.get((index - 1 + pages.size()) % pages.size());
        String next = pages.get((index + 1) % pages.size());
        // Back sits 44 pixels left of the panel and next 4 pixels right of it, both 40 wide and
        // outside the panel. prev and next are fixed when the buttons are built, so they reflect
        // the list as it was at init.
        adder.accept(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.schematic.back"),
                b -> ClientPlayNetworking.send(new GCNetworking.OpenSchematicPage(prev)))
                .method_46434(x - 44, y + 4, 40, 20).method_46431());
        adder.accept(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.schematic.next"),
                b -> ClientPlayNetworking.send(new GCNetworking.OpenSchematicPage(next)))
                .method_46434(x + width + 4, y + 4, 40, 20).method_46431());
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        addPageButtons(this, this.field_2776, this.field_2800, this.field_2792, this.field_2797.page.id,
                b -> this.method_37063(b));
    }

    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // ASTRO_MINER samples its texture 26 pixels lower; every other page starts at v 0.
        int v = this.field_2797.page == SchematicPage.ASTRO_MINER ? 26 : 0;
        ctx.method_25302(this.field_2797.page.texture, this.field_2776, this.field_2800,
                0, v, this.field_2792, this.field_2779);
    }

    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        ctx.method_51439(this.field_22793, this.field_22785, 7, 7, 4210752, false);
        ctx.method_51439(this.field_22793, this.field_29347, 8, this.field_25270, 4210752, false);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.method_2380(ctx, mouseX, mouseY);
    }
}
