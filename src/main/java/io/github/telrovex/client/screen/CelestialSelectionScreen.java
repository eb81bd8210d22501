/*
 * Draws a star map of the sun and its orbiting bodies, lets the player pan by dragging and zoom
 * with the scroll wheel, and sends the chosen destination to the server. A body counts as
 * reachable when one of the destination identifiers given to the constructor matches it through
 * dimensionOf. That lookup drives the orbit colours, the dimming, the labels and which buttons are
 * offered. Body positions are recomputed from world time on every frame and every hit test,
 * walking each body's parent chain through byId. The selected body, zoom and pan offsets are
 * shared state: the mouse handlers change them and the drawing code reads them.
 */
package io.github.telrovex.client.screen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.network.GCNetworking;
import io.github.telrovex.world.Planets;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5819;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

/**
 * A panned, zoomable orbital map for choosing a destination.
 */
@Environment(EnvType.CLIENT)
public class CelestialSelectionScreen extends class_437 {
    /**
     * Immutable map entry. For the sun's children, distance is in sun-scale units; for moons it is
     * in raw pixels. orbitTime stretches the orbit period, size is the base icon width, and rings
     * names an optional texture drawn behind the body.
     */
    @Environment(EnvType.CLIENT)
    private record Body(String id, String texture, @Nullable String parent,
                        float distance, float orbitTime, float size, @Nullable String rings) {}

    /** All bodies on the map; those with a known dimension are reachable. */
    private static final List<Body> BODIES = List.of(
            new Body("sun", "sun", null, 0f, 1f, 24f, null),
            new Body("mercury", "mercury", "sun", 0.5f, 0.24f, 8f, null),
            new Body("venus", "venus", "sun", 0.75f, 0.615f, 10f, null),
            new Body("earth", "earth", "sun", 1.0f, 1.0f, 10f, null),
            new Body("moon", "moon", "earth", 16f, 0.08f, 6f, null),
            new Body("overworld_orbit", "space_station", "earth", 10f, 0.02f, 5f, null),
            new Body("mars", "mars", "sun", 1.25f, 1.88f, 9f, null),
            new Body("asteroids", "asteroid", "sun", 1.375f, 6.0f, 7f, null),
            new Body("jupiter", "jupiter", "sun", 1.5f, 11.86f, 16f, null),
            new Body("saturn", "saturn", "sun", 1.75f, 29.46f, 14f, "saturn_rings"),
            new Body("uranus", "uranus", "sun", 2.0f, 84f, 12f, "uranus_rings"),
            new Body("neptune", "neptune", "sun", 2.25f, 164f, 12f, null));

    /**
     * Identifiers the screen may launch to; each is matched against bodies by path only, and the
     * list is also checked for the station-creation entry.
     */
    private final List<class_2960> destinations;
    /**
     * Fixed seed, so the starfield is regenerated in the same layout every frame.
     */
    private final long starSeed = 0x6A1AC71CL;

    /**
     * Scale factor for orbit radii and icon sizes, kept between 0.4 and 8 by the scroll handler.
     */
    private float zoom = 1f;
    /**
     * Pixel offset of the sun from the screen centre, changed by dragging and by zooming toward
     * the cursor.
     */
    private float panX, panY;
    @Nullable private Body selected;
    private class_4185 launch;
    private class_4185 createStation;
    /**
     * Set once a left-button drag moves more than half a pixel, so the matching release does not
     * also select a body.
     */
    private boolean dragged;

    public CelestialSelectionScreen(List<class_2960> destinations) {
        super(class_2561.method_43471("gui.galacticraft.celestial.title"));
        this.destinations = destinations;
    }

    @Nullable
    private class_2960 dimensionOf(Body b) {
        // Returns the first destination whose path equals the body id, ignoring the namespace;
        // earth also matches a path of overworld. Null means the body is not a listed destination.
        for (class_2960 d : destinations) {
            String path = d.method_12832();
            if (path.equals(b.id) || (b.id.equals("earth") && path.equals("overworld"))) return d;
        }
        return null;
    }

    private boolean canCreateStation() {
        return destinations.contains(Planets.CREATE_STATION);
    }

    @Override
    protected void method_25426() {
        launch = method_37063(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.celestial.launch"), b -> {
            @Nullable class_2960 dim = selected == null ? null : dimensionOf(selected);
            if (dim != null) {
                ClientPlayNetworking.send(new GCNetworking.ChooseDestination(dim));
                method_25419();
            }
        }).method_46434(field_22789 / 2 - 104, field_22790 - 30, 100, 20).method_46431());
        createStation = method_37063(class_4185.method_46430(class_2561.method_43471("gui.galacticraft.station.create"), b -> {
            ClientPlayNetworking.send(new GCNetworking.ChooseDestination(Planets.CREATE_STATION));
            method_25419();
        }).method_46434(field_22789 / 2 + 4, field_22790 - 30, 100, 20)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471("gui.galacticraft.station.requirements")))
                .method_46431());
        // Defaults the selection to the first body in BODIES order that has a destination, but
        // only when nothing is selected yet, so a rebuilt screen keeps the player's choice.
        if (selected == null) for (Body b : BODIES) {
            if (dimensionOf(b) != null) {
                selected = b;
                break;
            }
        }
        // Must run after both buttons exist, because it writes to them.
        updateButtons();
    }

    private void updateButtons() {
        // Launch is offered only for a selection that has a destination; station creation is
        // offered only for earth, and only when the create-station entry is listed.
        launch.field_22764 = selected != null && dimensionOf(selected) != null;
        createStation.field_22764 = selected != null && selected.id.equals("earth") && canCreateStation();
    }

    private Body byId(String id) {
        for (Body b : BODIES) if (b.id.equals(id)) return b;
        // Unknown ids fall back to the first entry, the sun, so an unmatched parent id still
        // resolves to the centre.
        return BODIES.get(0);
    }

    /** World time plus partial tick, driving orbital motion; 0 without a world. */
    private float time(float delta) {
        // Without a client or world the time is just delta, which freezes the orbits at their
        // phase offsets.
        return (field_22787 != null && field_22787.field_1687 != null ? field_22787.field_1687.method_8510() : 0L) + delta;
    }

    /** Position of a body in screen space, resolving its parent's position recursively. */
    private float[] position(Body b, float delta) {
        // A body with no parent sits at the screen centre shifted by the pan offset; every other
        // body is placed relative to its parent's position, which is computed by recursion.
        float cx = field_22789 / 2f + panX;
        float cy = field_22790 / 2f + panY;
        if (b.parent == null) {
            return new float[] { cx, cy };
        }
        float[] p = position(byId(b.parent), delta);
        // The sun's children use a much wider scale than moons.
        float r = b.parent.equals("sun") ? b.distance * 90f * zoom : b.distance * zoom;
        // Angle advances one radian per 2400 ticks times orbitTime, so earth completes a circle in
        // about 15080 ticks and the moon (0.08) in about 1206. The distance times 3.1 term gives
        // each body a different starting angle.
        float angle = time(delta) / (2400f * b.orbitTime) + b.distance * 3.1f;
        return new float[] { p[0] + class_3532.method_15362(angle) * r, p[1] + class_3532.method_15374(angle) * r };
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0xFF000008);
        // Deterministic starfield, twinkle-free so it never flickers.
        class_5819 random = class_5819.method_43049(starSeed);
        for (int i = 0; i < 400; i++) {
            int x = random.method_43048(Math.max(1, field_22789));
            int y = random.method_43048(Math.max(1, field_22790));
            // Grey level from 100 to 254, copied into all three colour channels.
            int b = 100 + random.method_43048(155);
            ctx.method_25294(x, y, x + 1, y + 1, 0xFF000000 | (b << 16) | (b << 8) | b);
        }
        // Orbit rings first, then bodies over them.
        for (Body b : BODIES) {
            if (b.parent == null) continue;
            // Each ring is centred on the parent's current position, so a moon's orbit moves with
            // its planet; the radius follows the same scale rule as position().
            float[] c = position(byId(b.parent), delta);
            float r = b.parent.equals("sun") ? b.distance * 90f * zoom : b.distance * zoom;
            // Asteroids get their own tint, reachable bodies a bright ring, and the rest a faint
            // grey.
            int colour = b.id.equals("asteroids") ? 0x90A08870 : (dimensionOf(b) != null ? 0xC0FFFFFF : 0x70A0A0A0);
            // Draws one dot per step around the circle, with at least 24 steps. At zoom 1, earth's
            // 90-pixel ring gets 54 dots and the moon's 16-pixel ring gets 24.
            int steps = Math.max(24, (int) (r * 0.6f));
            for (int i = 0; i < steps; i++) {
                float a = i * 6.2831855F / steps;
                int x = (int) (c[0] + class_3532.method_15362(a) * r);
                int y = (int) (c[1] + class_3532.method_15374(a) * r);
                ctx.method_25294(x, y, x + 1, y + 1, colour);
            }
        }
        for (Body b : BODIES) {
            float[] p = position(b, delta);
            // Icon size stops growing past zoom 2.5 and never drops below 4 pixels. The sun (24)
            // is 60 pixels at zoom 8; mercury (8) at zoom 0.4 rounds 3.2 to 3 and is raised to 4.
            int size = Math.max(4, Math.round(b.size * Math.min(zoom, 2.5f)));
            // The sun is always drawn at full brightness, and earth is too when a station can be
            // created.
            boolean reachable = b.parent == null || dimensionOf(b) != null
                    || (b.id.equals("earth") && canCreateStation());
            // Unreachable bodies draw dimmed.
            if (!reachable) {
                ctx.method_51422(0.45f, 0.45f, 0.45f, 1f);
            }
            // Rings are twice the body's size and drawn first, so the body sits on top of them.
            if (b.rings != null) {
                int rs = size * 2;
                ctx.method_25290(Galacticraft.id("textures/gui/celestialbodies/" + b.rings + ".png"),
                        (int) p[0] - rs / 2, (int) p[1] - rs / 2, 0, 0, rs, rs, rs, rs);
            }
            ctx.method_25290(Galacticraft.id("textures/gui/celestialbodies/" + b.texture + ".png"),
                    (int) p[0] - size / 2, (int) p[1] - size / 2, 0, 0, size, size, size, size);
            // Reset to white after every body, so the dim tint never carries over to the next one.
            ctx.method_51422(1f, 1f, 1f, 1f);
            // Selection reticle.
            if (b == selected) {
                // The outline square reaches 3 pixels beyond the icon on each side.
                int s = size / 2 + 3;
                int x0 = (int) p[0] - s, y0 = (int) p[1] - s, x1 = (int) p[0] + s, y1 = (int) p[1] + s;
                ctx.method_49601(x0, y0, x1 - x0, y1 - y0, 0xFF55FF55);
            }
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        ctx.method_27534(field_22793,
                class_2561.method_43471("gui.galacticraft.celestial.help"), field_22789 / 2, 20, 0x808080);
        // The selection's name goes just above the buttons, and a red reason line follows it when
        // the body cannot be reached.
        if (selected != null) {
            class_2561 name = nameOf(selected);
            ctx.method_27534(field_22793, name, field_22789 / 2, field_22790 - 46, 0xFFFFFF);
            // Unlike the drawing code, this check has no exception for the sun, so selecting the
            // sun shows the unreachable message.
            boolean reachable = dimensionOf(selected) != null
                    || (selected.id.equals("earth") && canCreateStation());
            if (!reachable) {
                // Why it is unreachable: the tier lock or genuine unimplementation.
                class_2561 why = (selected.parent == null || isFuture(selected))
                        ? class_2561.method_43471("gui.galacticraft.celestial.unreachable")
                        : class_2561.method_43471("gui.galacticraft.celestial.tier_locked");
                ctx.method_27534(field_22793, why, field_22789 / 2, field_22790 - 34, 0xFF5555);
            }
        }
        // The tooltip names whichever body is under the cursor, using the same hit test as
        // clicking.
        Body hover = bodyAt(mouseX, mouseY, delta);
        if (hover != null) {
            ctx.method_51438(field_22793, nameOf(hover), mouseX, mouseY);
        }
    }

    /** Bodies reported as unreachable rather than tier-locked. */
    private boolean isFuture(Body b) {
        // Any body not listed here, other than the sun, gets the tier-locked message instead.
        return switch (b.id) {
            case "mercury", "jupiter", "saturn", "uranus", "neptune" -> true;
            default -> false;
        };
    }

    private class_2561 nameOf(Body b) {
        class_2960 dim = dimensionOf(b);
        if (dim != null) {
            // Use the dimension's own translation key when there is one.
            return class_2561.method_43471("dimension." + dim.method_12836() + "." + dim.method_12832());
        }
        // Bodies without a destination fall back to a key built from their id.
        return class_2561.method_43471("gui.galacticraft.celestial.body." + b.id);
    }

    @Nullable
    private Body bodyAt(double mx, double my, float delta) {
        // Among bodies whose hit circle contains the point, the one with the nearest centre wins;
        // comparing squared distances avoids a square root. Returns null when nothing is hit.
        Body best = null;
        double bestD = Double.MAX_VALUE;
        for (Body b : BODIES) {
            float[] p = position(b, delta);
            // Hit radius is half the drawn size plus 2, at least 5; for earth at zoom 1 that is
            // 10/2 + 2 = 7 pixels.
            double r = Math.max(5.0F, b.size * Math.min(zoom, 2.5f) / 2.0F + 2.0F);
            double d = Math.pow(p[0] - mx, 2) + Math.pow(p[1] - my, 2);
            if (d <= r * r && d < bestD) {
                bestD = d;
                best = b;
            }
        }
        return best;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A left press that no widget took is consumed and clears the drag flag, starting a fresh
        // click-or-drag gesture.
        if (super.method_25402(mouseX, mouseY, button)) return true;
        dragged = false;
        return button == 0;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A click without dragging selects a body; dragging pans.
        if (button == 0 && !dragged) {
            // The hit test uses delta 0, so it can differ slightly from the drawn positions, which
            // include the partial tick.
            @Nullable Body b = bodyAt(mouseX, mouseY, 0f);
            if (b != null) {
                selected = b;
                updateButtons();
            }
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Left-button drags move the whole map by the mouse delta; drags with other buttons go to
        // the superclass.
        if (button == 0) {
            panX += (float) deltaX;
            panY += (float) deltaY;
            // Within one gesture the flag only ever turns on; the next press clears it.
            dragged |= Math.abs(deltaX) + Math.abs(deltaY) > 0.5;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        float old = zoom;
        // Each scroll step multiplies or divides zoom by 1.2, clamped to 0.4 to 8. At a limit the
        // ratio below is 1 and the pan does not change.
        zoom = class_3532.method_15363(zoom * (verticalAmount > 0 ? 1.2f : 1 / 1.2f), 0.4f, 8.0f);
        // Zoom toward the cursor so the point under it stays put.
        float cx = field_22789 / 2f + panX, cy = field_22790 / 2f + panY;
        // Example: width 400, pan 0, cursor at x 300, zoom going from 1 to 1.2. Then k is 1.2 and
        // panX becomes -20, so the point that was 100 pixels right of centre lands at 180 + 100 ×
        // 1.2 = 300, still under the cursor.
        float k = zoom / old;
        panX += (float) ((cx - mouseX) * (k - 1));
        panY += (float) ((cy - mouseY) * (k - 1));
        return true;
    }

    @Override
    public boolean method_25422() {
        // True only while the destination list is empty.
        return destinations.isEmpty();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
