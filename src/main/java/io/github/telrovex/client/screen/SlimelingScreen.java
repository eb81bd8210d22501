/*
 * Screen for a Slimeling held by the handler, showing its model, a name field and its stats, with
 * buttons whose presses become SlimelingAction packets carrying an action number and a name. Init
 * builds the widgets once from the handler's slimeling and fed flag. The background pass draws a
 * plain panel, slot frames and the entity, and the label pass prints stats. The key handler keeps
 * typed keys inside the focused name field.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.screen.SlimelingScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_7923;

/**
 * The Slimeling's screen: its model, a name field, its stats, rename and sit/stand
 * buttons, and (once the Slimeling is fed) grow, breed, strengthen and heal buttons.
 */
@Environment(EnvType.CLIENT)
public class SlimelingScreen extends class_465<SlimelingScreenHandler> {
    private class_342 nameField;

    public SlimelingScreen(SlimelingScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 274;
        this.field_25270 = 181;
    }

    /** Sends a Slimeling button press to the server. */
    private static void send(int action, String name) {
        // Only rename sends a name; the rest send an empty string. Action numbers: 0 sit or stand,
        // 1 rename, 2 to 5 the fed-only buttons.
        ClientPlayNetworking.send(new GCNetworking.SlimelingAction(action, name));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        SlimelingEntity s = this.field_2797.slimeling;
        int x = this.field_2776;
        int y = this.field_2800;

        this.nameField = new class_342(this.field_22793, x + 60, y + 6, 108, 14, class_2561.method_43473());
        this.nameField.method_1880(30);
        // The field is prefilled only when the Slimeling exists and method_16914 is true;
        // otherwise it starts empty. s may be null here, and each use below checks for it.
        if (s != null && s.method_16914()) {
            this.nameField.method_1852(s.method_5797().getString());
        }
        this.method_37063(this.nameField);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.slimeling.rename"),
                b -> send(1, this.nameField.method_1882()))
                .method_46434(x + 120, y + 24, 48, 16).method_46431());
        // The label is chosen from method_24345 once at init, so it does not change until the
        // screen is rebuilt.
        this.method_37063(class_4185.method_46430(class_2561.method_43471((s != null && s.method_24345())
                        ? "gui.galacticraft.slimeling.stand" : "gui.galacticraft.slimeling.sit"),
                b -> send(0, ""))
                .method_46434(x + 120, y + 42, 48, 16).method_46431());

        // The four extra buttons exist only if the handler reports fed when init runs.
        if (this.field_2797.fed) {
            String[] keys = {"grow", "breed", "strengthen", "heal"};
            for (int i = 0; i < 4; i++) {
                // Two columns 81 apart and two rows 17 apart, so i = 3 lands at x + 89, y + 75;
                // each lambda captures its own action value.
                int bx = x + 8 + (i % 2) * 81;
                int by = y + 58 + (i / 2) * 17;
                // action ids 2..5 follow the order of keys
                int action = i + 2;
                this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.slimeling." + keys[i]),
                                b -> send(action, ""))
                        .method_46434(bx, by, 79, 16).method_46431());
            }
        }
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While the name field is focused, every key except 256 is consumed here whether or not
        // the field handled it, so it never reaches the superclass; key 256 still goes to super.
        if (this.nameField.method_25370() && keyCode != 256) {
            if (this.nameField.method_25404(keyCode, scanCode, modifiers)) {
                return true;
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        int x = this.field_2776;
        int y = this.field_2800;
        // The panel and its outline are drawn in code, with no texture.
        ctx.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xFFC6C6C6);
        ctx.method_49601(x, y, this.field_2792, this.field_2779, 0xFF555555);

        for (class_1735 slot : this.field_2797.field_7761) {
            if (slot.method_7682()) {
                // Each frame reaches one pixel outside the slot on every side, giving an 18-pixel
                // square around a 16-pixel slot.
                ctx.method_25294(x + slot.field_7873 - 1, y + slot.field_7872 - 1,
                        x + slot.field_7873 + 17, y + slot.field_7872 + 17, 0xFF8B8B8B);
            }
        }

        SlimelingEntity s = this.field_2797.slimeling;
        if (s != null) {
            // The model box runs from (x + 8, y + 6) to (x + 56, y + 56), left of the name field
            // at x + 60.
            class_490.method_2486(ctx, x + 8, y + 6, x + 56, y + 56, 30, 0.0625F, mouseX, mouseY, s);
        }
    }

    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        SlimelingEntity s = this.field_2797.slimeling;
        if (s != null) {
            // Age as a percentage of MAX_AGE, computed in float and truncated; half of MAX_AGE
            // shows 50.
            int age = (int) (100.0F * s.getSlimelingAge() / SlimelingEntity.MAX_AGE);
            ctx.method_51439(this.field_22793, class_2561.method_43469("gui.galacticraft.slimeling.age", age),
                    60, 24, 4210752, false);
            ctx.method_51439(this.field_22793, class_2561.method_43469("gui.galacticraft.slimeling.health",
                    (int) s.method_6032(), (int) s.method_6063()), 60, 34, 4210752, false);
            ctx.method_51439(this.field_22793, class_2561.method_43469("gui.galacticraft.slimeling.kills",
                    s.getKills()), 60, 44, 4210752, false);
            // The favourite-food line moves from 62 to 92 when fed so it clears the two rows of
            // extra buttons, which end at y 58 + 17 + 16 = 91.
            ctx.method_51439(this.field_22793, class_2561
                            .method_43471("gui.galacticraft.slimeling.favourite")
                            .method_10852(class_7923.field_41178.method_10223(
                                    class_7923.field_41178.method_10221(s.getFavouriteFood())).method_7848()),
                    8, this.field_2797.fed ? 92 : 62, 4210752, false);
        }
        ctx.method_51439(this.field_22793, class_2561.method_43471("gui.galacticraft.slimeling.bag"), 28, 107, 4210752, false);
        ctx.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, 4210752, false);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        this.method_2380(ctx, mouseX, mouseY);
    }
}
