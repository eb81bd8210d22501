/*
 * Draws worn oxygen and thermal gear on players from a per-entity bitmask that the client receives
 * over the network. register() stores each received mask in GEAR_BITS, registers the gear model
 * layer, and attaches a Feature to every player renderer. Each frame, Feature looks up the
 * player's mask and draws the parts whose bits are set: thermal padding slices, tanks, tubes,
 * mask, frequency module and shield dome. Bit layout: 1 mask, 2 tubes, bits 2–4 and 5–7 the two
 * tank tokens, 0x100 frequency module, 0x200–0x1000 head/chest/legs/feet padding, 0x2000 tier-2
 * padding texture, 0x4000 shield.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.oxygen.GearSync;
import io.github.telrovex.world.Planets;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_1007;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5602;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

/**
 * Renders the oxygen/thermal gear on the player: thermal padding, oxygen
 * tanks and tubes, the mask, the frequency module and the Venus shield dome.
 * The gear state comes from server-synced bits per entity.
 */
@Environment(EnvType.CLIENT)
public final class PlayerGearRenderer {
    /**
     * Layer id for the mesh that gear() builds; Feature's constructor bakes it, so register() must
     * have run before player renderers are created.
     */
    public static final class_5601 GEAR = new class_5601(
            Galacticraft.id("player_gear"), "main");

    private static final class_2960 MASK_TEX = Galacticraft.id("textures/model/oxygen.png");
    private static final class_2960 PLAYER_TEX = Galacticraft.id("textures/model/player.png");
    private static final class_2960 THERMAL_TEX = Galacticraft.id("textures/misc/planets_mod/thermal_padding_1.png");
    private static final class_2960 THERMAL_T2_TEX = Galacticraft.id("textures/misc/planets_mod/thermal_padding_t2_1.png");
    private static final class_2960 SHIELD_TEX = Galacticraft.id("textures/misc/planets_mod/shield.png");
    private static final class_2960 FREQ_OBJ = Galacticraft.id("models/obj/frequency_module.obj");

    // Tube segment offsets in pixels, relative to the body.
    private static final float[][] TUBES = {
            {2.0f, 3.0f, 5.8f}, {2.0f, 2.0f, 6.8f}, {2.0f, 1.0f, 6.8f}, {2.0f, 0.0f, 6.8f},
            {2.0f, -1.0f, 6.8f}, {2.0f, -2.0f, 5.8f}, {2.0f, -3.0f, 4.8f}
    };

    /** Server-synced oxygen gear state bits per entity. */
    public static final Map<Integer, Integer> GEAR_BITS = new ConcurrentHashMap<>();

    /**
     * Builds one mesh holding every gear part as a separate named child, all at the default pivot;
     * Feature places each part itself by transforming the matrix stack before drawing it.
     */
    public static class_5607 gear() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("mask", class_5606.method_32108().method_32101(0, 0).method_32097(-8.0f, -16.0f, -8.0f, 16.0f, 16.0f, 16.0f), class_5603.field_27701);
        // Three tank sizes share the same 3×7×3 box but use texture offsets u = 4, 16 and 28, so
        // token 1, 2 or 3+ picks a different skin.
        for (int i = 0; i < 3; i++) {
            root.method_32117("tank" + i, class_5606.method_32108().method_32101(4 + i * 12, 0)
                    .method_32097(-1.5f, 0.0f, -1.5f, 3.0f, 7.0f, 3.0f), class_5603.field_27701);
        }
        root.method_32117("tube", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 1.0f), class_5603.field_27701);
        // Texture coordinates above are laid out on a 128×64 sheet.
        return class_5607.method_32110(data, 128, 64);
    }

    /**
     * Per-player render layer; it reuses one pair of armor-shaped models for every player, so
     * their visibility flags must be reset before each draw.
     */
    @Environment(EnvType.CLIENT)
    static class Feature extends class_3887<class_742, class_591<class_742>> {
        private final class_630 root;
        private final class_572<class_742> inner;
        private final class_572<class_742> outer;

        Feature(class_3883<class_742, class_591<class_742>> ctx,
                class_5599 loader) {
            super(ctx);
            this.root = loader.method_32072(GEAR);
            // Inner and outer armor-layer meshes, used to drape the padding and shield textures
            // over the body.
            this.inner = new class_572<>(loader.method_32072(class_5602.field_27579));
            this.outer = new class_572<>(loader.method_32072(class_5602.field_27580));
        }

        @Override
        public void method_4199(class_4587 m, class_4597 consumers, int light,
                           class_742 player, float limbAngle, float limbDistance,
                           float tickDelta, float animationProgress, float headYaw, float headPitch) {
            Integer boxed = GEAR_BITS.get(player.method_5628());
            // An absent or zero mask means no gear, and invisible players get nothing drawn.
            if (boxed == null || boxed == 0 || player.method_5767()) return;
            int bits = boxed;
            class_591<class_742> model = method_17165();
            int overlay = class_4608.field_21444;

            // Thermal padding first: inner/outer armor slices.
            if ((bits & 0x1e00) != 0) {
                // Bit 0x2000 swaps all padding to the tier-2 texture; a single buffer serves every
                // slice.
                class_2960 tex = (bits & 0x2000) != 0 ? THERMAL_T2_TEX : THERMAL_TEX;
                class_4588 vc = consumers.getBuffer(class_1921.method_25448(tex));
                // Copies the current player pose onto both armor models so the padding follows the
                // limbs.
                model.method_2818(outer);
                model.method_2818(inner);
                // Show only the slots that carry thermal padding.
                boolean th = (bits & 0x200) != 0;
                boolean tc = (bits & 0x400) != 0;
                boolean tl = (bits & 0x800) != 0;
                boolean tf = (bits & 0x1000) != 0;
                // Hides every part first, because the shield branch of an earlier frame may have
                // left all parts visible.
                outer.method_2805(false);
                outer.field_3398.field_3665 = th;
                // The hat overlay stays hidden even when head padding is on.
                outer.field_3394.field_3665 = false;
                outer.field_3391.field_3665 = tc;
                outer.field_3401.field_3665 = tc;
                outer.field_27433.field_3665 = tc;
                outer.field_3392.field_3665 = tf;
                outer.field_3397.field_3665 = tf;
                outer.method_2828(m, vc, light, overlay, 0xFFFFFFFF);
                // Leg padding uses the inner layer for legs and body, mirroring how leggings are
                // drawn.
                if (tl) {
                    inner.method_2805(false);
                    inner.field_3392.field_3665 = true;
                    inner.field_3397.field_3665 = true;
                    inner.field_3391.field_3665 = true;
                    inner.method_2828(m, vc, light, overlay, 0xFFFFFFFF);
                }
            }

            // Lower layer: tanks + tubes (rigid to the body).
            class_4588 pv = consumers.getBuffer(class_1921.method_23578(PLAYER_TEX));
            // Two tank slots: slot 0 reads bits 2–4 and slot 1 bits 5–7. Example: bits 0x2C gives
            // (0x2C>>2)&7 = 3 for slot 0 and (0x2C>>5)&7 = 1 for slot 1.
            for (int i = 0; i < 2; i++) {
                int shift = i == 0
                        ? 2 : 5;
                int token = (bits >> shift) & 7;
                if (token <= 0) continue;
                m.method_22903();
                model.field_3391.method_22703(m);
                // Slot 0 sits 2 px to one side of the body and slot 1 2 px to the other, both 2.5
                // px down and 4.3 px behind.
                m.method_46416((i == 0 ? 2 : -2) / 16.0f, 0.15625f, 0.26875f);
                // Token 1 draws tank0, token 2 tank1, and any token from 3 to 7 is clamped to
                // tank2.
                root.method_32086("tank" + Math.min(2, token - 1)).method_22698(m, pv, light, overlay);
                m.method_22909();
            }
            // Tubes need bit 2 and are skipped while the player crouches.
            if ((bits & 2) != 0 && !player.method_18276()) {
                for (int side = 0; side < 2; side++) {
                    for (float[] t : TUBES) {
                        m.method_22903();
                        model.field_3391.method_22703(m);
                        // Each of the seven segments is drawn twice with x mirrored. The first
                        // entry lands at x = ±2/16, y = (3 + 3.5)/16 = 0.40625 and z = 5.8/16.
                        m.method_46416((side == 0 ? t[0] : -t[0]) / 16.0f, (t[1] + 3.5f) / 16.0f, t[2] / 16.0f);
                        root.method_32086("tube").method_22698(m, pv, light, overlay);
                        m.method_22909();
                    }
                }
            }

            // Mask on the head.
            if ((bits & 1) != 0) {
                m.method_22903();
                model.field_3398.method_22703(m);
                // Scales the 16-px mask cube to 8.4 px, slightly larger than the 8-px head, so it
                // encloses it.
                m.method_22905(0.525f, 0.525f, 0.525f);
                root.method_32086("mask").method_22698(m, consumers.getBuffer(class_1921.method_23580(MASK_TEX)), light, overlay);
                m.method_22909();
            }

            // Frequency module attached to the head, spinning over time.
            if ((bits & 0x100) != 0) {
                m.method_22903();
                model.field_3398.method_22703(m);
                m.method_46416(-0.33f, -0.55f, 0.0f);
                m.method_22907(class_7833.field_40714.rotationDegrees(180.0f));
                // Spins 4 degrees per tick, one full turn every 90 ticks; tickDelta smooths the
                // angle between ticks.
                m.method_22907(class_7833.field_40716.rotationDegrees((player.field_6012 + tickDelta) * 4.0f));
                m.method_22905(0.3f, 0.3f, 0.3f);
                ObjModel.get(FREQ_OBJ).render(m, consumers, light, null);
                m.method_22909();
            }

            // Venus shield dome (translucent ARGB 0x60FFFFFF).
            if ((bits & 0x4000) != 0
                    && player.method_37908().method_27983() == Planets.VENUS_KEY) {
                // The shield needs bit 0x4000 and only shows in the Venus dimension. It is drawn
                // over the whole outer armor shape with a translucent white tint.
                model.method_2818(outer);
                // Turns every outer part visible; the next frame's padding branch hides them again
                // before use.
                outer.method_2805(true);
                outer.method_2828(m, consumers.getBuffer(class_1921.method_23580(SHIELD_TEX)),
                        light, overlay, 0x60FFFFFF);
            }
        }
    }

    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(GEAR, PlayerGearRenderer::gear);
        // Each sync packet overwrites the stored mask for its entity id; Feature reads it on the
        // next frame.
        ClientPlayNetworking.registerGlobalReceiver(GearSync.Payload.ID,
                (payload, context) -> GEAR_BITS.put(payload.entityId(), payload.bits()));
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register(
                (type, renderer, helper, ctx) -> {
                    // Only player renderers get the layer, so other living entities never consult
                    // GEAR_BITS.
                    if (renderer instanceof class_1007 pr) {
                        helper.register(new Feature(pr, ctx.method_32170()));
                    }
                });
    }

    private PlayerGearRenderer() {
    }
}
