/*
 * Final schematic page, from which the player unlocks a new schematic. Init adds the shared back
 * and next buttons through SchematicScreen.addPageButtons with "add" as the current page, plus an
 * unlock button that only sends an UnlockSchematic packet, leaving any result to the server. The
 * background is drawn 19 pixels taller than the panel, starting 19 above it.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.screen.SchematicAddScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/** The "unlock new schematic" page; unlocking happens on its button via {@link GCNetworking.UnlockSchematic}. */
@Environment(EnvType.CLIENT)
public class SchematicAddScreen extends class_465<SchematicAddScreenHandler> {
    private static final class_2960 TEXTURE = Galacticraft.id("textures/gui/schematicpage.png");

    public SchematicAddScreen(SchematicAddScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 145;
        this.field_25270 = 57;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Passing "add" marks this as the current page; since pages() always puts "add" last, back
        // leads to the last unlocked page and next wraps round to the first.
        SchematicScreen.addPageButtons(this, this.field_2776, this.field_2800, this.field_2792, "add",
                b -> this.method_37063(b));
        // The unlock button is 80 wide and sits 48 from the panel's left, centring it in the
        // 176-wide panel: 48 + 80 + 48 = 176.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.schematic.unlock"),
                        b -> ClientPlayNetworking.send(new GCNetworking.UnlockSchematic()))
                .method_46434(this.field_2776 + 48, this.field_2800 + 22, 80, 20).method_46431());
    }

    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // Starting 19 above the panel with a height 19 larger lets the texture reach above the
        // panel's top edge.
        ctx.method_25302(TEXTURE, this.field_2776, this.field_2800 - 19, 0, 0, this.field_2792, this.field_2779 + 19);
    }

    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        ctx.method_51439(this.field_22793, this.field_29347, 8, this.field_25270, 4210752, false);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.method_2380(ctx, mouseX, mouseY);
    }
}
