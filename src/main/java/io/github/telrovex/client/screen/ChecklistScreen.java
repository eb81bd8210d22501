/*
 * Shows a paged prelaunch checklist, two destinations per page, with a checkbox for each key
 * listed for that destination in KEYS. Each tick or untick edits a local copy of the checked ids,
 * written as destination.key, and sends the whole list to the server along with a hand index.
 * Turning a page changes page and calls method_25426 again, which clears and rebuilds the
 * checkboxes. method_25394 draws the headers on a matching vertical layout.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.network.GCNetworking;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4286;
import net.minecraft.class_437;

/**
 * A per-destination key list with check marks. Toggling a key sends
 * the whole list to the server.
 */
@Environment(EnvType.CLIENT)
public class ChecklistScreen extends class_437 {
    private static final class_2960 BOOK = Galacticraft.id("textures/gui/checklist_book.png");

    /** Destination checklist: keys that can be ticked off, in sheet order. */
    public static final Map<String, List<String>> KEYS = new LinkedHashMap<>();

    static {
        // The linked map's insertion order sets the order of destinations and pages.
        KEYS.put("earth", List.of("equip_parachute"));
        KEYS.put("moon", List.of("equip_oxygen_suit"));
        KEYS.put("overworld_orbit", List.of("equip_oxygen_suit", "create_grapple"));
        KEYS.put("mars", List.of("equip_oxygen_suit", "thermal_padding"));
        KEYS.put("asteroids", List.of("equip_oxygen_suit", "craft_grapple_hook", "thermal_padding"));
        KEYS.put("venus", List.of("equip_oxygen_suit", "equip_shield_controller", "thermal_padding_t2"));
    }

    private final class_1268 hand;
    private final List<String> checked;
    private int page;

    public ChecklistScreen(class_1268 hand, List<String> checked) {
        super(class_2561.method_43471("item.galacticraft.prelaunch_checklist"));
        this.hand = hand;
        // Copied, so toggles change only this screen's list and not the caller's.
        this.checked = new ArrayList<>(checked);
    }

    private int pages() {
        // Ceiling of half the destination count: the six entries give 3 pages, and seven would
        // give 4.
        return (KEYS.size() + 1) / 2; // two destinations per page
    }

    @Override
    protected void method_25426() {
        // Clears the existing widgets first, because the page buttons call this method again and
        // the previous page's checkboxes would otherwise remain.
        method_37067();
        int left = field_22789 / 2 - 73;
        int y = field_22790 / 2 - 80;
        List<String> bodies = new ArrayList<>(KEYS.keySet());
        // Keep this in sync with method_25394(): same y, same row order.
        for (int i = page * 2; i < Math.min(bodies.size(), page * 2 + 2); i++) {
            String body = bodies.get(i);
            // Each group takes 24 for the header, 22 per key and a 6 gap, matching the advance in
            // method_25394. With a height of 240, earth's header text is at 52, its checkbox at
            // 64, and the moon's group starts at 92.
            y += 24; // destination header row
            for (String key : KEYS.get(body)) {
                // Ids carry the destination prefix, so a shared key such as the oxygen suit is
                // tracked separately per destination, e.g. moon.equip_oxygen_suit.
                String id = body + "." + key;
                method_37063(class_4286
                        .method_54787(class_2561.method_43471("checklist." + key + ".key"), field_22793)
                        .method_54789(left + 16, y)
                        .method_54794(checked.contains(id))
                        .method_54791((box, on) -> {
                            if (on) {
                                checked.add(id);
                            } else {
                                checked.remove(id);
                            }
                            // Every change sends the full list as an immutable snapshot, with the
                            // hand encoded as 0 for field_5808 and 1 otherwise.
                            ClientPlayNetworking.send(new GCNetworking.ChecklistUpdate(
                                    hand == class_1268.field_5808 ? 0 : 1, List.copyOf(checked)));
                        })
                        .method_54788());
                y += 22;
            }
            y += 6; // gap between destination groups
        }
        class_4185 prev = method_37063(class_4185.method_46430(
                class_2561.method_43470("<"), b -> {
                    // Page changes are clamped, and the page is then rebuilt by calling this
                    // method again.
                    page = Math.max(0, page - 1);
                    method_25426();
                }).method_46434(left, field_22790 / 2 + 70, 20, 20).method_46431());
        // Previous is switched off on the first page and next on the last, through field_22763.
        prev.field_22763 = page > 0;
        class_4185 next = method_37063(class_4185.method_46430(
                class_2561.method_43470(">"), b -> {
                    page = Math.min(pages() - 1, page + 1);
                    method_25426();
                }).method_46434(left + 126, field_22790 / 2 + 70, 20, 20).method_46431());
        next.field_22763 = page < pages() - 1;
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25420(ctx, mouseX, mouseY, delta);
        // The book texture is a 192-pixel square centred on the screen, drawn over the superclass
        // background.
        ctx.method_25302(BOOK, field_22789 / 2 - 96, field_22790 / 2 - 96, 0, 0, 192, 192);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        int left = field_22789 / 2 - 73;
        int y = field_22790 / 2 - 80;
        List<String> bodies = new ArrayList<>(KEYS.keySet());
        ctx.method_51439(field_22793, field_22785, left + 4, y - 2, 0x404040, false);
        for (int i = page * 2; i < Math.min(bodies.size(), page * 2 + 2); i++) {
            String body = bodies.get(i);
            y += 12;
            ctx.method_51439(field_22793, class_2561.method_43471("gui.galacticraft.celestial.body." + body),
                    left, y, 0x1E3A8A, false);
            // Advances past the header and checkbox rows by the same 24 + 22 per key + 6 as the
            // widget layout.
            y += 12 + KEYS.get(body).size() * 22 + 6;
        }
        // The page indicator counts from 1, e.g. 1 / 3 on the first of three pages.
        ctx.method_27534(field_22793, class_2561.method_43470((page + 1) + " / " + pages()),
                field_22789 / 2, field_22790 / 2 + 76, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

}
