/*
 * Client-side container screen that serves every machine kind, with the MachineType fixed at
 * construction choosing the texture, the size and the branch taken in each drawing and update
 * method. Numbers come from the handler's synced property array, where slot 0 and slot 1 are
 * treated as energy and energy capacity and the higher slots mean something different for each
 * type. The background pass draws the texture, then bars and icons sized by scale(). The
 * foreground pass draws the title and status text, and the final render pass adds hover tooltips.
 * Launch Controllers and Telepads also get text fields and buttons whose values are copied once
 * from the properties, gated by the synced flag. After that copy, send() pushes the local values
 * to the server on each edit.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.client.EnergyUnits;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.screen.MachineScreenHandler;
import io.github.telrovex.screen.MachineType;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * A generic screen for the machines: draws the GUI texture, the
 * energy/progress bars, the status text and the bar tooltips. Live values
 * come from the sync array via {@link MachineScreenHandler#getProperty(int)}.
 */
@Environment(EnvType.CLIENT)
public class MachineScreen extends class_465<MachineScreenHandler> {
    /**
     * Default text colour for labels; only the invalid-frequency warning and the frequency field's
     * text pick their own colours.
     */
    private static final int TEXT = 0x404040;

    /**
     * Selects the texture, the dimensions and which switch branch runs in every drawing, update,
     * key and tooltip method, so adding a MachineType means adding branches there.
     */
    private final MachineType type;

    // Launch Controller / Telepad frequency GUI. Property slots 2-5 hold the
    // frequency, destination, mode and enabled flag; they are read once into
    // these widgets, after which the local state is what gets sent.
    private class_342 frequencyField;
    private class_342 destinationField;
    private class_4185 modeButton;
    private class_4185 enableButton;
    /**
     * Shared between send() and the update method: send() does nothing while it is false, and the
     * update method sets it once the property values have been copied into the widgets.
     */
    private boolean synced;
    /**
     * Index into LaunchControllerBlockEntity.AutoLaunch, cycled by modeButton and used as the
     * suffix of the launch_mode translation key.
     */
    private int mode;
    /**
     * Local copy of the enabled flag; it is only overwritten from the properties during the
     * one-time sync.
     */
    private boolean enabled;

    // Cargo Loader's start/stop button: reuses the LaunchControllerSet packet,
    // where only the enable flag matters.
    private class_4185 loadButton;

    /**
     * Height adds textureYOffset because the background texture is drawn that far below the
     * screen's top edge. The value stored 11 pixels above playerInventoryY is reused as the y of
     * the text drawn last in the foreground pass and of the miner state line.
     */
    public MachineScreen(MachineScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.type = handler.type;
        this.field_2792 = type.width;
        this.field_2779 = type.height + type.textureYOffset;
        this.field_25270 = type.playerInventoryY - 11;
    }

    /**
     * All live numbers pass through here; an index only has meaning together with the current
     * type.
     */
    private int property(int i) {
        return field_2797.getProperty(i);
    }

    /**
     * True for the two types that get frequency and destination fields; the widget fields stay
     * null for every other type.
     */
    private boolean frequencyGui() {
        return type == MachineType.LAUNCH_CONTROLLER || type == MachineType.SHORT_RANGE_TELEPAD;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Cargo Loader's toggle. Its label (Load/Stop Loading, Unload/Stop
        // Unloading) is updated every tick in method_37432 via setMessage,
        // so no new widget is created when the state changes
        if (type == MachineType.CARGO_LOADER) {
            // Label starts empty and is filled in by the update method. The click sends enable =
            // (property 4 == 0), so it asks for the opposite of the current state; the three zero
            // arguments carry no meaning for this packet. The button is placed relative to the
            // whole window's centre, not the GUI corner.
            loadButton = method_37063(class_4185.method_46430(class_2561.method_43473(),
                            b -> ClientPlayNetworking.send(new GCNetworking.LaunchControllerSet(0, 0, 0, property(4) == 0)))
                    .method_46434(field_22789 / 2 - 1, field_22790 / 2 - 23, 76, 20).method_46431());
        }

        // Everything below builds the frequency GUI; returning early leaves frequencyField null,
        // and the key handler relies on that null.
        if (!frequencyGui()) return;
        // The Telepad moves the destination field right to x 122, the Launch Controller places it
        // at 95, and only the Telepad omits the mode button.
        boolean telepad = type == MachineType.SHORT_RANGE_TELEPAD;
        frequencyField = new class_342(field_22793, field_2776 + 66, field_2800 + 16, 48, 20, class_2561.method_43473());
        frequencyField.method_1880(6);
        // The predicate accepts only digit strings, and also the empty string because allMatch
        // over no characters is true; parse() maps empty text to -1.
        frequencyField.method_1890(text -> text.chars().allMatch(Character::isDigit));
        // Each text change calls send(), so every keystroke that passes the filter produces a
        // packet once synced.
        frequencyField.method_1863(text -> send());
        destinationField = new class_342(field_22793, field_2776 + (telepad ? 122 : 95), field_2800 + 38, 48, 20, class_2561.method_43473());
        destinationField.method_1880(6);
        destinationField.method_1890(text -> text.chars().allMatch(Character::isDigit));
        destinationField.method_1863(text -> send());

        // The Telepad has no launch modes, so its mode button is never added
        enableButton = class_4185.method_46430(class_2561.method_43471("gui.galacticraft.launch_controller.enable"),
                b -> {
                    // Only the local flag flips; the server learns of it through send(), so a
                    // click before sync changes the label but sends nothing.
                    enabled = !enabled;
                    send();
                }).method_46434(field_2776 + 122, field_2800 + 16, 48, 20).method_46431();
        modeButton = class_4185.method_46430(class_2561.method_43473(), b -> {
            // Wraps around: with N AutoLaunch constants, mode N-1 becomes 0. Because mode comes
            // from property 4 unchecked, a synced value outside 0..N-1 is kept until the first
            // click reduces it with %.
            mode = (mode + 1) % LaunchControllerBlockEntity.AutoLaunch.values().length;
            send();
        }).method_46434(field_2776 + 8, field_2800 + 62, 160, 20).method_46431();

        method_37063(frequencyField);
        method_37063(destinationField);
        method_37063(enableButton);
        // modeButton is still created for the Telepad so the update method can set its label
        // without a null check.
        if (!telepad) method_37063(modeButton);

        // Fresh widgets start empty, so the machine's values must be copied in again before any
        // edit may be sent.
        synced = false;
    }

    private void send() {
        // Nothing is sent until the machine's stored values have been loaded into the fields,
        // otherwise the first change would overwrite the machine's data with empty values
        if (!synced) return;
        // Both fields are parsed on every send, so editing one field also resends the other
        // field's current value, the mode and the enabled flag.
        ClientPlayNetworking.send(new GCNetworking.LaunchControllerSet(
                parse(frequencyField.method_1882()),
                parse(destinationField.method_1882()),
                mode,
                enabled));
    }

    /**
     * -1 means empty, the same convention the update method uses when it shows a negative property
     * as an empty field; for example "" gives -1 and "042" gives 42.
     */
    private static int parse(String text) {
        try {
            return text.isEmpty() ? -1 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Property 3 chooses unload or load wording and property 4 chooses the stop wording; for
        // example 3=0, 4=1 shows stop_loading. The click handler reads the same property 4, so the
        // label and the action agree.
        if (loadButton != null)
            loadButton.method_25355(class_2561.method_43471(property(3) != 0
                    ? property(4) != 0 ? "gui.galacticraft.cargo.stop_unloading" : "gui.galacticraft.cargo.unload"
                    : property(4) != 0 ? "gui.galacticraft.cargo.stop_loading" : "gui.galacticraft.cargo.load"));

        if (!frequencyGui()) return;

        // Pull the real values once the property sync provides the machine's data,
        // then stop: the local fields are the source of truth while editing
        if (!synced && property(1) > 0) {
            // Negative values become empty text, so an unset frequency is not shown as "-1".
            frequencyField.method_1852(property(2) >= 0 ? String.valueOf(property(2)) : "");
            destinationField.method_1852(property(3) >= 0 ? String.valueOf(property(3)) : "");
            mode = property(4);
            enabled = property(5) != 0;
            synced = true;
        }

        // Label rebuilt on each call from the local mode, so a click shows up at the next update
        // without waiting for the server.
        modeButton.method_25355(class_2561.method_43471("gui.galacticraft.launch_controller.launch_when")
                .method_27693(" ").method_10852(class_2561.method_43471("gui.galacticraft.launch_mode." + mode)));
        enableButton.method_25355(class_2561.method_43471(enabled
                ? "gui.galacticraft.launch_controller.disable"
                : "gui.galacticraft.launch_controller.enable"));

        // The frequency text turns red when slot 6 reads 0 while the field has text, the same slot
        // 6 test the foreground pass uses for its invalid message; before sync it stays light
        // grey.
        frequencyField.method_1868(synced && property(6) == 0 && !frequencyField.method_1882().isEmpty()
                ? 0xFF5555 : 0xE0E0E0);
    }

    // While a frequency field is focused, every key except Escape (256) goes to
    // that field, so typing can't trigger the screen's own key handling
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Testing only frequencyField for null is enough because both fields are always created
        // together. Escape (256) is let through so the screen can still be closed while typing.
        if (frequencyField != null && (frequencyField.method_25370() || destinationField.method_25370())
                && keyCode != 256) {
            class_342 f = frequencyField.method_25370() ? frequencyField : destinationField;
            if (!f.method_25404(keyCode, scanCode, modifiers)) {
                // the event is swallowed whether or not the field used it
            }
            // Returning true claims the key even when the field ignored it, so no other key
            // handling sees it.
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // Progress-bar width: value/max against the full bar width.
    private static int scale(int value, int max, int size) {
        // Multiplies in long so a large value times size cannot overflow int, then caps the result
        // at size; for example value 150, max 200, size 54 gives 150*54/200 = 40 pixels. A max of
        // 0 or less gives 0.
        return max <= 0 ? 0 : Math.min(size, (int) ((long) value * size / max));
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        class_2960 tex = type.texture;
        int x = field_2776;
        int y = field_2800;
        // Drawn at textureYOffset below the top, matching the extra height added in the
        // constructor.
        ctx.method_25302(tex, x, y + type.textureYOffset, 0, 0, type.width, type.height);

        int energy = property(0);
        int energyMax = property(1);

        // Texture coordinates starting at u 176 pick overlay sprites from the strip to the right
        // of each GUI image; x and y are added explicitly because this pass draws in screen space.
        switch (type) {
            case COMPRESSOR -> {
                int process = property(2);
                int burn = property(3);
                int burnMax = property(4);
                // Progress is measured against a fixed 200, so process 100 gives a 27-pixel arrow
                // out of 54.
                if (process > 0) ctx.method_25302(tex, x + 77, y + 36, 176, 13, scale(process, 200, 54), 17);
                if (burn > 0) {
                    // The burn icon shrinks from the top: its top edge moves to y+41-s and v to
                    // 44-s, so the bottom stays fixed. For example burn 50 of 100 gives s=7, drawn
                    // from y+34 using v 37.
                    int s = scale(burn, burnMax, 14);
                    ctx.method_25302(tex, x + 81, y + 27 + 14 - s, 176, 44 - s, 14, s);
                }
                // Shown once progress passes half of the fixed 200.
                if (process > 100) ctx.method_25302(tex, x + 101, y + 28, 176, 0, 15, 13);
            }
            case OXYGEN_COLLECTOR, OXYGEN_COMPRESSOR -> {
                // Upper bar is the oxygen store (slot 2 of slot 3) and the lower bar is energy;
                // each icon beside them appears only when its value is above zero.
                ctx.method_25302(tex, x + 113, y + 25, 197, 7, scale(property(2), property(3), 54), 7);
                ctx.method_25302(tex, x + 113, y + 38, 197, 0, scale(energy, energyMax, 54), 7);
                if (energy > 0) ctx.method_25302(tex, x + 99, y + 37, 176, 0, 11, 10);
                if (property(2) > 0) ctx.method_25302(tex, x + 100, y + 24, 187, 0, 10, 10);
            }
            case REFINERY -> {
                // Oil and fuel are both scaled against slot 4, so the two tanks share one
                // capacity. Tanks are 38 pixels tall with their bottom at y+66, for example half
                // full gives 19 pixels from y+47.
                int oil = scale(property(2), property(4), 38);
                ctx.method_25302(tex, x + 7, y + 17 + 49 - oil, 176, 38 - oil, 16, oil);
                int fuel = scale(property(3), property(4), 38);
                ctx.method_25302(tex, x + 153, y + 17 + 49 - fuel, 192, 38 - fuel, 16, fuel);
                if (energy > 0) ctx.method_25302(tex, x + 49, y + 16, 208, 0, 11, 10);
                ctx.method_25302(tex, x + 63, y + 17, 176, 38, scale(energy, energyMax, 54), 7);
            }
            case FUEL_LOADER -> {
                // Same bottom-up tank as the refinery, with its bottom at y+71 and capacity in
                // slot 3.
                int fuel = scale(property(2), property(3), 38);
                ctx.method_25302(tex, x + 7, y + 17 + 54 - fuel, 176, 38 - fuel, 16, fuel);
                if (energy > 0) ctx.method_25302(tex, x + 99, y + 65, 192, 7, 11, 10);
                ctx.method_25302(tex, x + 113, y + 66, 192, 0, scale(energy, energyMax, 54), 7);
            }
            case CIRCUIT_FABRICATOR -> {
                // These three sprites are drawn every frame regardless of state.
                ctx.method_25302(tex, x + 5, y + 68, 176, 47, 18, 18);
                ctx.method_25302(tex, x + 5, y + 89, 194, 47, 9, 8);
                ctx.method_25302(tex, x + 17, y + 88, 176, 65, 56, 9);
                int process = property(2);
                if (process > 0) {
                    // The source row cycles through three sprites, (process % 9) / 3 giving 0, 1,
                    // 2, so v is 17, 27 or 37 and changes every 3 units of progress; width fills
                    // at 300 over 51 pixels.
                    ctx.method_25302(tex, x + 88, y + 20, 176, 17 + (process % 9) / 3 * 10, scale(process, 300, 51), 10);
                }
                if (energy > 0) {
                    ctx.method_25302(tex, x + 18, y + 89, 176, 0, scale(energy, energyMax, 54), 7);
                    ctx.method_25302(tex, x + 4, y + 88, 176, 7, 11, 10);
                }
            }
            case ELECTRIC_COMPRESSOR, DECONSTRUCTOR -> {
                boolean dec = type == MachineType.DECONSTRUCTOR;
                int process = property(2);
                // The Deconstructor's full cycle is 250 against 100 for the Electric Compressor,
                // and its arrow sits further left and higher.
                int total = dec ? 250 : 100;
                if (process > 0)
                    ctx.method_25302(tex, x + (dec ? 53 : 77), y + (dec ? 36 : 38), 176, 13, scale(process, total, 52), 17);
                if (energy > 0) {
                    ctx.method_25302(tex, x + 18, y + 96, 176, 30, scale(energy, energyMax, 54), 7);
                    ctx.method_25302(tex, x + 4, y + 95, 176, 37, 11, 10);
                }
                // Halfway sprite, for example after 125 of 250 for the Deconstructor.
                if (process > total / 2) ctx.method_25302(tex, x + (dec ? 77 : 101), y + (dec ? 28 : 30), 176, 0, 15, 13);
            }
            case ARC_FURNACE -> {
                int process = property(2);
                // The Arc Furnace fills its 23-pixel arrow over 65 units, half the Electric
                // Furnace's 130.
                if (process > 0) ctx.method_25302(tex, x + 78, y + 24, 176, 0, scale(process, 65, 23), 15);
                if (energy > 0) {
                    ctx.method_25302(tex, x + 40, y + 53, 176, 15, scale(energy, energyMax, 54), 7);
                    ctx.method_25302(tex, x + 26, y + 52, 176, 22, 11, 10);
                }
            }
            case OXYGEN_STORAGE_MODULE ->
                    ctx.method_25302(tex, x + 52, y + 52, 176, 0, scale(property(2), property(3), 72), 3);
            case OXYGEN_DECOMPRESSOR -> {
                // Same layout as the oxygen collector, moved 5 pixels down.
                ctx.method_25302(tex, x + 113, y + 25 + 5, 197, 7, scale(property(2), property(3), 54), 7);
                ctx.method_25302(tex, x + 113, y + 38 + 5, 197, 0, scale(energy, energyMax, 54), 7);
                if (energy > 0) ctx.method_25302(tex, x + 99, y + 37 + 5, 176, 0, 11, 10);
                if (property(2) > 0) ctx.method_25302(tex, x + 100, y + 24 + 5, 187, 0, 10, 10);
            }
            case ELECTRIC_FURNACE -> {
                int process = property(2);
                if (process > 0) ctx.method_25302(tex, x + 78, y + 24, 176, 0, scale(process, 130, 23), 15);
                if (energy > 0) {
                    ctx.method_25302(tex, x + 40, y + 53, 176, 15, scale(energy, energyMax, 54), 7);
                    ctx.method_25302(tex, x + 26, y + 52, 176, 22, 11, 10);
                }
            }
            case SOLAR -> {
                if (energy > 0) ctx.method_25302(tex, x + 83, y + 24, 176, 0, 11, 10);
                // The sun icon follows slot 3, which the foreground pass also uses to choose
                // between the sun-visible and night text.
                if (property(3) > 0) ctx.method_25302(tex, x + 48, y + 21, 176, 10, 16, 16);
                ctx.method_25302(tex, x + 97, y + 25, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case ENERGY_STORAGE -> {
                ctx.method_25302(tex, x + 87, y + 52, 176, 0, scale(energy, energyMax, 72), 3);
            }
            case TERRAFORMER -> {
                ctx.method_25302(tex, x + 45, y + 48, 176, 26, scale(energy, energyMax, 54), 7);
                // The bar grows upward from y+44: w pixels tall, with both y and v reduced by w.
                int w = scale(property(2), property(3), 26);
                ctx.method_25302(tex, x + 56, y + 17 + 27 - w, 176, 26 - w, 39, w);
            }
            case WATER_ELECTROLYZER, METHANE_SYNTHESIZER, GAS_LIQUEFIER -> {
                // The gas texture holds one 17-pixel-wide column per gas sprite; gauge() picks the
                // column from its type argument.
                class_2960 gases = Galacticraft.id("textures/gui/planets_mod/gases_methane_oxygen_nitrogen.png");
                // Energy bar sits further right for the methane synthesizer
                ctx.method_25302(tex, x + (type == MachineType.METHANE_SYNTHESIZER ? 66 : 42), y + 17, 176, 38, scale(energy, energyMax, 54), 7);
                if (energy > 0) ctx.method_25302(tex, x + (type == MachineType.METHANE_SYNTHESIZER ? 52 : 28), y + 16, 208, 0, 11, 10);

                // Fixed capacity for gauges whose maximum is not synced; only the Electrolyzer's
                // middle gauge uses a synced maximum (slot 3).
                int cap = 4000;
                if (type == MachineType.WATER_ELECTROLYZER) {
                    gauge(ctx, gases, x + 7, y + 17, 4, property(4), 4000);
                    gauge(ctx, gases, x + 132, y + 17, 2, property(2), property(3));
                    gauge(ctx, gases, x + 153, y + 17, 1, property(5), cap);
                } else if (type == MachineType.METHANE_SYNTHESIZER) {
                    gauge(ctx, gases, x + 7, y + 17, 1, property(2), cap);
                    gauge(ctx, gases, x + 153, y + 17, 0, property(4), cap);
                } else {
                    // The Liquefier draws both gauges with column 2 when slot 4 equals 2,
                    // otherwise column 0.
                    int t = property(4) == 2 ? 2 : 0;
                    gauge(ctx, gases, x + 7, y + 17, t, property(2), cap);
                    gauge(ctx, gases, x + 132, y + 17, t, property(3), cap);
                }
            }
            case GEOTHERMAL -> {
                if (energy > 0) ctx.method_25302(tex, x + 83, y + 24, 176, 0, 11, 10);
                if (property(3) > 0) {
                    // Integer division comes before the cap, so slot 2 at 100 gives 16*100/199 = 8
                    // pixels and values of 199 or more give the full 16.
                    int h = Math.min(16, 16 * property(2) / 199);
                    // Spout animates: sprite strip indexed by game time
                    int frame = (int) (field_22787.field_1687 == null ? 0 : (field_22787.field_1687.method_8510() / 3) % 7);
                    ctx.method_25302(tex, x + 33, y + 21 + 16 - h, 176, 10 + frame * 16 + 16 - h, 46, h);
                }
                ctx.method_25302(tex, x + 97, y + 25, 187, 0, scale(energy, energyMax, 54), 7);
            }
            // Machines with no extra gauge render just the energy bar
            case SOLAR_ARRAY -> {
                if (energy > 0) ctx.method_25302(tex, x + 83, y + 32, 176, 0, 11, 10);
                ctx.method_25302(tex, x + 97, y + 33, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case LAUNCH_CONTROLLER -> {
                if (energy > 0) ctx.method_25302(tex, x + 85, y + 113, 176, 0, 11, 10);
                ctx.method_25302(tex, x + 99, y + 114, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case SHORT_RANGE_TELEPAD -> {
                if (energy > 0) ctx.method_25302(tex, x + 85, y + 113, 176, 0, 11, 10);
                ctx.method_25302(tex, x + 99, y + 114, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case MINER_BASE -> {
                // Only the energy tank, with its icon taken from the cargo loader texture
                class_2960 loader = Galacticraft.id("textures/gui/cargo_loader.png");
                // The icon comes from the cargo loader texture while the level is a plain filled
                // rectangle rather than a sprite.
                if (energy > 0) ctx.method_25302(loader, x + 233, y + 17, 176, 0, 11, 10);
                // The rectangle runs from y+95-level up to... down to y+95, so half capacity gives
                // 33 pixels ending at y+95.
                int level = scale(energy, energyMax, 66);
                ctx.method_25294(x + 234, y + 29 + 66 - level, x + 242, y + 95, 0xFFC1AA24);
            }
            case CARGO_LOADER -> {
                if (energy > 0) ctx.method_25302(tex, x + 94, y + 101, 176, 0, 11, 10);
                ctx.method_25302(tex, x + 108, y + 102, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case LASER_TURRET -> {
                if (energy > 0) ctx.method_25302(tex, x + 64, y + 117, 176, 0, 11, 10);
                ctx.method_25302(tex, x + 78, y + 118, 187, 0, scale(energy, energyMax, 54), 7);
            }
            case OXYGEN_DISTRIBUTOR -> {
                ctx.method_25302(tex, x + 113, y + 25, 197, 7, scale(property(2), property(3), 54), 7);
                ctx.method_25302(tex, x + 113, y + 38, 197, 0, scale(energy, energyMax, 54), 7);
                if (energy > 0) ctx.method_25302(tex, x + 99, y + 37, 176, 0, 11, 10);
                if (property(2) > 0) ctx.method_25302(tex, x + 100, y + 24, 187, 0, 10, 10);
            }
            case OXYGEN_SEALER -> {
                ctx.method_25302(tex, x + 113, y + 24, 197, 7, scale(property(2), property(3), 54), 7);
                ctx.method_25302(tex, x + 113, y + 37, 197, 0, scale(energy, energyMax, 54), 7);
                if (energy > 0) ctx.method_25302(tex, x + 99, y + 36, 176, 0, 11, 10);
                if (property(2) > 0) ctx.method_25302(tex, x + 100, y + 23, 187, 0, 10, 10);
            }
            // Other types show only the base texture.
            default -> {
            }
        }
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        // Nothing adds the GUI's left or top here, unlike the background pass, so these positions
        // are in GUI-relative coordinates.
        switch (type) {
            case COMPRESSOR -> {
                ctx.method_51439(field_22793, field_22785, 10, 6, TEXT, false);
                class_2561 status = class_2561.method_43471(property(2) > 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle");
                centered(ctx, class_2561.method_43469("gui.galacticraft.status", status), 120, 80);
            }
            case OXYGEN_COLLECTOR, OXYGEN_COMPRESSOR -> {
                ctx.method_51439(field_22793, field_22785, 8, 10, TEXT, false);
                rightAligned(ctx, class_2561.method_43470(type == MachineType.OXYGEN_COLLECTOR ? "Out:" : "In:"), 99, 25);
                rightAligned(ctx, class_2561.method_43470("In:"), 99, 37);
                String key;
                // Each machine compares slot 0 with its own minimum energy before any other
                // status: 10 here, and elsewhere 60, 30, 20, 50, 15, 45, 5 or 1000.
                if (property(0) < 10) key = "gui.galacticraft.status.no_power";
                else if (type == MachineType.OXYGEN_COLLECTOR)
                    key = property(4) > 0 ? "gui.galacticraft.status.collecting" : "gui.galacticraft.status.idle";
                else
                    key = property(2) > 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.no_oxygen";
                // The Collector reports collecting from slot 4, while the Compressor reports
                // working from its stored oxygen in slot 2.
                centered(ctx, class_2561.method_43469("gui.galacticraft.status", class_2561.method_43471(key)), field_2792 / 2, 55);
            }
            case REFINERY -> {
                centered(ctx, field_22785, field_2792 / 2, 5);
                String key = property(0) < 60 ? "gui.galacticraft.status.no_power"
                        : property(2) > 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle";
                // The status label is drawn with an empty argument and the state key goes on its
                // own line below it.
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status", ""), 60, 45, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43471(key), 60, 56, TEXT, false);
            }
            case FUEL_LOADER -> {
                ctx.method_51439(field_22793, field_22785, 60, 10, TEXT, false);
                String key = property(0) < 30 ? "gui.galacticraft.status.no_power"
                        : property(2) > 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle";
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status", class_2561.method_43471(key)), 28, 22, TEXT, false);
            }
            case CIRCUIT_FABRICATOR -> {
                ctx.method_51439(field_22793, field_22785, 10, 6, TEXT, false);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status", ""), 115, 70);
                centered(ctx, class_2561.method_43471(status(property(0) < 20, property(2) > 0)), 115, 80);
            }
            case ELECTRIC_COMPRESSOR, DECONSTRUCTOR -> {
                centered(ctx, field_22785, field_2792 / 2, 6);
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status",
                        class_2561.method_43471(status(property(0) < 50, property(2) > 0))), 70, 90, TEXT, false);
            }
            case ARC_FURNACE -> {
                ctx.method_51439(field_22793, field_22785, 45, 6, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43471(status(property(0) < 60, property(2) > 0)),
                        97, 52, TEXT, false);
            }
            case OXYGEN_STORAGE_MODULE -> {
                centered(ctx, field_22785, field_2792 / 2, 6);
                // Raw stored and capacity numbers from slots 2 and 3, centred 10 pixels right of
                // the middle.
                centered(ctx, class_2561.method_43470(property(2) + " / " + property(3)), field_2792 / 2 + 10, 40);
            }
            case OXYGEN_DECOMPRESSOR -> {
                ctx.method_51439(field_22793, field_22785, 8, 15, TEXT, false);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status",
                        class_2561.method_43471(status(property(0) < 15, property(2) > 0))), field_2792 / 2, 60);
            }
            case ELECTRIC_FURNACE -> {
                ctx.method_51439(field_22793, field_22785, 45, 6, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status", ""), 97, 52, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43471(status(property(0) < 45, property(2) > 0)),
                        107, 62, TEXT, false);
            }
            case SOLAR -> {
                centered(ctx, field_22785, field_2792 / 2, 7);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status.generating", property(2)), field_2792 / 2, 45);
                centered(ctx, property(3) > 0
                        ? class_2561.method_43469("gui.galacticraft.status.sun_visible", property(3) * 100 / 9)
                        : class_2561.method_43471("gui.galacticraft.status.night"), field_2792 / 2, 57);
            }
            case ENERGY_STORAGE -> {
                centered(ctx, field_22785, field_2792 / 2, 6);
                centered(ctx, class_2561.method_43470(property(0) + " kgJ"), 122, 25);
                centered(ctx, class_2561.method_43470("of " + property(1) + " kgJ"), 122, 34);
            }
            case TERRAFORMER -> {
                centered(ctx, field_22785, field_2792 / 2, 5);
                // While slot 4 is below 150 the expanding text wins even without power; slots 5
                // and 6 fill the translation's arguments in both cases.
                String info = property(4) < 150
                        ? "gui.galacticraft.terraformer.expanding"
                        : property(0) < 30 ? "gui.galacticraft.status.no_power" : "gui.galacticraft.terraformer.working";
                ctx.method_51439(field_22793, class_2561.method_43469(info, property(5), property(6)), 100, 22, TEXT, false);
            }
            case WATER_ELECTROLYZER, METHANE_SYNTHESIZER, GAS_LIQUEFIER -> {
                ctx.method_51439(field_22793, field_22785, type == MachineType.METHANE_SYNTHESIZER ? 47 : 30, 5, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status", ""), 56, 68, TEXT, false);
                // Working here needs both positive energy and isActive(); a powered machine that
                // is not marked active shows idle.
                ctx.method_51439(field_22793, class_2561.method_43471(status(property(0) < 50, field_2797.getProperty(0) > 0 && isActive())),
                        62, 78, TEXT, false);
            }
            case GEOTHERMAL -> {
                centered(ctx, field_22785, field_2792 / 2, 7);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status.generating", property(2)), field_2792 / 2, 45);
                centered(ctx, property(3) > 0
                        ? class_2561.method_43471("gui.galacticraft.status.working")
                        : class_2561.method_43471("gui.galacticraft.status.invalid_spout"), field_2792 / 2, 57);
            }
            case SOLAR_ARRAY -> {
                centered(ctx, field_22785, field_2792 / 2, 7);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status.generating", property(2)), field_2792 / 2, 53);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status.array", property(3), property(4)),
                        field_2792 / 2, 65);
            }
            case LAUNCH_CONTROLLER -> {
                centered(ctx, field_22785, field_2792 / 2, 5);
                ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.launch_controller.frequency"), 7, 22, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.launch_controller.destination"), 7, 44, TEXT, false);
                // An invalid frequency replaces the status line
                if (synced && property(6) == 0 && property(2) >= 0) {
                    ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.launch_controller.invalid"),
                            7, 88, 0xAA0000, false);
                } else {
                    centered(ctx, class_2561.method_43469("gui.galacticraft.status",
                            class_2561.method_43471(property(0) < 30 ? "gui.galacticraft.status.no_power"
                                    : property(5) != 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle")),
                            field_2792 / 2, 88);
                }
            }
            case SHORT_RANGE_TELEPAD -> {
                centered(ctx, field_22785, field_2792 / 2, 5);
                ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.telepad.address"), 7, 22, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.telepad.target"), 7, 44, TEXT, false);
                // Status line: invalid frequency first, then the warm-up
                // progress, otherwise the last teleport result
                class_2561 status = synced && property(6) == 0 && property(2) >= 0
                        ? class_2561.method_43471("gui.galacticraft.launch_controller.invalid")
                        : property(7) > 0 ? class_2561.method_43470(property(7) * 100 / 150 + "%")
                        : class_2561.method_43471("gui.galacticraft.telepad.result." + property(4));
                centered(ctx, status, field_2792 / 2, 70);
            }
            case MINER_BASE -> {
                ctx.method_51439(field_22793, field_22785, 8, 6, TEXT, false);
                // The state key suffix is slot 2 as a number, and the mined count from slot 3 is
                // shown only for states of 0 or more.
                ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.miner.state." + property(2)),
                        100, field_25270, TEXT, false);
                if (property(2) >= 0) {
                    ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.miner.mined", property(3)),
                            178, 128, TEXT, false);
                }
            }
            case CARGO_LOADER -> {
                ctx.method_51439(field_22793, field_22785, 60, 12, TEXT, false);
                ctx.method_51439(field_22793, class_2561.method_43469("gui.galacticraft.status",
                        class_2561.method_43471(property(0) < 20 ? "gui.galacticraft.status.no_power"
                                : "gui.galacticraft.cargo.status." + property(2))), 28, 68, TEXT, false);
            }
            case LASER_TURRET -> {
                centered(ctx, field_22785, field_2792 / 2, 7);
                // The turret needs 1000 energy before it shows its target state from slot 3.
                centered(ctx, class_2561.method_43471(property(0) < 1000 ? "gui.galacticraft.status.no_power"
                        : property(3) > 0 ? "gui.galacticraft.status.turret_target" : "gui.galacticraft.status.turret_idle"),
                        field_2792 / 2, 30);
            }
            case OXYGEN_DISTRIBUTOR -> {
                ctx.method_51439(field_22793, field_22785, 8, 10, TEXT, false);
                rightAligned(ctx, class_2561.method_43470("In:"), 99, 26);
                rightAligned(ctx, class_2561.method_43470("In:"), 99, 38);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status",
                        class_2561.method_43471(status(property(0) < 10, property(4) >= 10))),
                        field_2792 / 2, 50);
                centered(ctx, class_2561.method_43469("gui.galacticraft.status.bubble", String.format("%.1f", property(4) / 10.0F)),
                        field_2792 / 2, 60);
            }
            case OXYGEN_SEALER -> {
                ctx.method_51439(field_22793, field_22785, 8, 10, TEXT, false);
                rightAligned(ctx, class_2561.method_43470("In:"), 99, 26);
                rightAligned(ctx, class_2561.method_43470("In:"), 99, 38);
                // Slot 4 values 1 and 2 show sealed and blocked even without power; any other
                // value falls through to the power and oxygen checks.
                String s = switch (property(4)) {
                    case 1 -> "gui.galacticraft.status.sealed";
                    case 2 -> "gui.galacticraft.status.blocked";
                    default -> property(0) < 5 ? "gui.galacticraft.status.no_power"
                            : property(2) <= 0 ? "gui.galacticraft.status.no_oxygen"
                            : "gui.galacticraft.status.unsealed";
                };
                centered(ctx, class_2561.method_43469("gui.galacticraft.status", class_2561.method_43471(s)),
                        field_2792 / 2, 55);
            }
            case COAL_GENERATOR -> {
                ctx.method_51439(field_22793, field_22785, 55, 6, TEXT, false);
                int gen = property(2);
                // Working or idle depends only on the generation rate in slot 2, which is also
                // printed in gJ/t.
                class_2561 status = class_2561.method_43471(gen > 0 ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle");
                centered(ctx, class_2561.method_43470("Generating"), 122, 33);
                centered(ctx, class_2561.method_43470(gen + " gJ/t"), 122, 45);
                centered(ctx, status, 122, 57);
            }
            default -> {
            }
        }
        // Drawn after the switch for every type, including default, at the position set in the
        // constructor.
        ctx.method_51439(field_22793, field_29347, field_25269, field_25270, TEXT, false);
    }

    /**
     * Bottom-aligned 38-pixel gauge ending at y+49, with u = 1 + type*17, so type 2 reads from
     * column 35; nothing is drawn when the scaled height is 0.
     */
    private static void gauge(class_332 ctx, class_2960 tex, int x, int y, int type, int value, int max) {
        int h = scale(value, max, 38);
        if (h > 0) ctx.method_25302(tex, x, y + 49 - h, 1 + type * 17, 38 - h, 16, h);
    }

    /**
     * No power takes priority over working; the result is a translation key, not text.
     */
    private static String status(boolean noPower, boolean working) {
        return noPower ? "gui.galacticraft.status.no_power"
                : working ? "gui.galacticraft.status.working" : "gui.galacticraft.status.idle";
    }

    /** Whether the block under the crosshair is a machine marked active. */
    private boolean isActive() {
        // Reads the block state at the crosshair's block hit, not at a stored machine position. It
        // is true only when that block has the ACTIVE property and its value is true, and it
        // returns false when there is no client, no world or the hit is not a block hit.
        return field_22787 != null && field_22787.field_1687 != null && field_2797.getProperty(0) >= 0
                && field_22787.field_1765 instanceof class_3965 hit
                && field_22787.field_1687.method_8320(hit.method_17777()).method_28498(MachineBlock.ACTIVE)
                && field_22787.field_1687.method_8320(hit.method_17777()).method_11654(MachineBlock.ACTIVE);
    }

    private void centered(class_332 ctx, class_2561 text, int cx, int y) {
        // Integer halving of the text width, so a 41-pixel text starts 20 pixels left of cx.
        ctx.method_51439(field_22793, text, cx - field_22793.method_27525(text) / 2, y, TEXT, false);
    }

    private void rightAligned(class_332 ctx, class_2561 text, int rx, int y) {
        // Text ends at rx, which lines up the "In:" labels against the bars at x 99.
        ctx.method_51439(field_22793, text, rx - field_22793.method_27525(text), y, TEXT, false);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Tooltips are drawn after this call so they sit on top of everything drawn before it.
        method_2380(ctx, mouseX, mouseY);

        // Hover tooltips on the two-value bars
        List<class_2561> tip = new ArrayList<>();
        // Mouse position relative to the GUI's corner, so hit boxes use the same numbers as the
        // background sprites.
        int rx = mouseX - field_2776;
        int ry = mouseY - field_2800;
        switch (type) {
            case OXYGEN_COLLECTOR, OXYGEN_COMPRESSOR, OXYGEN_DISTRIBUTOR, OXYGEN_SEALER -> {
                // Hit boxes start one pixel left and above the 54 x 7 bars and are 56 x 9. The
                // else-if means only one tooltip line is ever added.
                if (in(rx, ry, 112, 24, 56, 9))
                    tip.add(class_2561.method_43469("gui.galacticraft.oxygen", property(2), property(3)));
                else if (in(rx, ry, 112, 37, 56, 9))
                    tip.add(EnergyUnits.text(property(0), property(1)));
            }
            case REFINERY -> {
                // Oil and fuel tooltips both show slot 4 as the maximum, matching the shared
                // capacity used when drawing the tanks.
                if (in(rx, ry, 7, 28, 16, 38))
                    tip.add(class_2561.method_43469("gui.galacticraft.oil", property(2), property(4)));
                else if (in(rx, ry, 153, 28, 16, 38))
                    tip.add(class_2561.method_43469("gui.galacticraft.fuel", property(3), property(4)));
                else if (in(rx, ry, 62, 16, 56, 9))
                    tip.add(EnergyUnits.text(property(0), property(1)));
            }
            case FUEL_LOADER -> {
                if (in(rx, ry, 7, 33, 16, 38))
                    tip.add(class_2561.method_43469("gui.galacticraft.fuel", property(2), property(3)));
                else if (in(rx, ry, 112, 65, 56, 9))
                    tip.add(EnergyUnits.text(property(0), property(1)));
            }
            default -> {
            }
        }
        // With no hover match the list stays empty and no tooltip is drawn.
        if (!tip.isEmpty()) ctx.method_51434(field_22793, tip, mouseX, mouseY);
    }

    private static boolean in(int x, int y, int rx, int ry, int w, int h) {
        // Half-open box: with rx 112 and w 56, x from 112 to 167 matches and 168 does not.
        return x >= rx && x < rx + w && y >= ry && y < ry + h;
    }
}
