/*
 * Registers the client-side renderers for the asteroid content and holds the drawing code they
 * share. init wires up three block entity renderers, two entity renderers and five builtin item
 * renderers. Each one pushes the matrix stack, places and scales an OBJ model fetched through
 * ObjModel.get with one of the path constants, and pops again. The static beam helper is used by
 * the beam node and astro miner renderers. It draws a laser as crossed, double-sided quads in
 * whatever matrix space is current, so callers invoke it after popping their model transforms.
 */
package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.AsteroidBlocks;
import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.block.entity.ShortRangeTelepadBlockEntity;
import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.entity.GrappleEntity;
import io.github.telrovex.registry.GCBlockEntities;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1059;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;
import net.minecraft.class_897;

import org.joml.Matrix4f;

/** Block entity, entity and item renderers for the asteroid content. */
@Environment(EnvType.CLIENT)
public final class AsteroidRenderers {
    /**
     * OBJ model locations looked up by the renderers below; REFLECTOR and RECEIVER are both drawn
     * by the beam node renderer, chosen by the node's role.
     */
    static final class_2960 REFLECTOR = Galacticraft.id("models/obj/planets/reflector.obj");
    static final class_2960 RECEIVER = Galacticraft.id("models/obj/planets/receiver.obj");
    static final class_2960 TELEPAD = Galacticraft.id("models/obj/planets/telepad_short.obj");
    static final class_2960 MINER = Galacticraft.id("models/obj/planets/astro_miner_full.obj");
    static final class_2960 GRAPPLE = Galacticraft.id("models/obj/planets/grapple.obj");
    static final class_2960 MINER_BASE = Galacticraft.id("models/obj/planets/minerbase0.obj");

    /**
     * Group names drawn for the astro miner in both its item and entity form; the entity adds the
     * Glow group separately only while mining.
     */
    static final List<String> MINER_PARTS = List.of(
            "Hull", "Lasers_Main_Laser_Base", "HoverPad", "Main_Laser_Front",
            "Main_Laser_Center", "Main_Laser_Left_Guard");

    private AsteroidRenderers() {}

    /**
     * Registers every renderer in this class, plus inline lambdas for the miner base block entity
     * and for the item forms.
     */
    public static void init() {
        class_5616.method_32144(GCBlockEntities.BEAM_NODE, BeamNodeRenderer::new);
        class_5616.method_32144(GCBlockEntities.SHORT_RANGE_TELEPAD, TelepadRenderer::new);
        // Miner base: renders only when the block is the full miner base.
        class_5616.method_32144(GCBlockEntities.MINER_BASE, ctx -> (be, tickDelta, matrices, consumers, light, overlay) -> {
            // The cast relies on this lambda being registered only for MINER_BASE block entities.
            var base = (MinerBaseBlockEntity) be;
            if (!base.method_11010().method_27852(GCBlocks.MINER_BASE_FULL)) return;
            class_2350 dir = base.method_11010().method_11654(MachineBlock.FACING);
            matrices.method_22903();
            // Moving to (1,1,1) before scaling makes that point the model origin, so the yaw below
            // turns the model about a vertical axis through it.
            matrices.method_46416(1.0F, 1.0F, 1.0F);
            matrices.method_22905(0.05F, 0.05F, 0.05F);
            // Maps facing to a Y rotation: EAST 270, SOUTH 180, WEST 90; NORTH and any other value
            // fall through to 0.
            float yaw = switch (dir) {
                case field_11034 -> 270.0F;
                case field_11035 -> 180.0F;
                case field_11039 -> 90.0F;
                default -> 0.0F;
            };
            matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
            // Light is sampled at this block's position offset by (1,2,1) rather than taken from
            // the light argument passed in.
            int light2 = class_761.method_23794(be.method_10997(), be.method_11016().method_10069(1, 2, 1));
            ObjModel.get(MINER_BASE).render(matrices, consumers, light2, null);
            matrices.method_22909();
        });
        EntityRendererRegistry.register(GCEntities.ASTRO_MINER, AstroMinerRenderer::new);
        EntityRendererRegistry.register(GCEntities.GRAPPLE, GrappleRenderer::new);

        // The astro miner item uses a smaller scale (0.026) than the entity (0.0495) and draws
        // MINER_PARTS without Glow.
        BuiltinItemRendererRegistry.INSTANCE.register(GCItems.ASTRO_MINER, (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.15F, 0.5F);
            matrices.method_22905(0.026F, 0.026F, 0.026F);
            ObjModel.get(MINER).render(matrices, consumers, light, MINER_PARTS);
            matrices.method_22909();
        });
        BuiltinItemRendererRegistry.INSTANCE.register(GCItems.GRAPPLE, (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.5F, 0.5F);
            ObjModel.get(GRAPPLE).render(matrices, consumers, light, null);
            matrices.method_22909();
        });
        // The reflector item uses the same centring and 0.5 scale as the reflector block entity,
        // but without its per-group yaw, pitch and spin.
        BuiltinItemRendererRegistry.INSTANCE.register(GCBlocks.BEAM_REFLECTOR.method_8389(), (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.0F, 0.5F);
            matrices.method_22905(0.5F, 0.5F, 0.5F);
            ObjModel.get(REFLECTOR).render(matrices, consumers, light, null);
            matrices.method_22909();
        });
        // The extra (-0.7, -0.15, 0) shift after the 0.85 scale reproduces the block renderer's
        // WEST pose, the one case with no rotation.
        BuiltinItemRendererRegistry.INSTANCE.register(GCBlocks.BEAM_RECEIVER.method_8389(), (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.0F, 0.5F);
            matrices.method_22905(0.85F, 0.85F, 0.85F);
            matrices.method_46416(-0.7F, -0.15F, 0.0F);
            ObjModel.get(RECEIVER).render(matrices, consumers, light, null);
            matrices.method_22909();
        });
        // The telepad item shows only the Bottom group at a uniform 0.3 scale, unlike the block
        // entity's 0.745 by 1 by 0.745.
        BuiltinItemRendererRegistry.INSTANCE.register(GCBlocks.SHORT_RANGE_TELEPAD.method_8389(), (stack, mode, matrices, consumers, light, overlay) -> {
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.0F, 0.5F);
            matrices.method_22905(0.3F, 0.3F, 0.3F);
            ObjModel.get(TELEPAD).render(matrices, consumers, light, List.of("Bottom"));
            matrices.method_22909();
        });
    }

    /** Draws a thin beam from {@code from} to {@code to} as two crossed quads. */
    static void beam(class_4587 matrices, class_4597 consumers, class_243 from, class_243 to, int argb) {
        var buffer = consumers.getBuffer(class_1921.method_23593());
        Matrix4f matrix = matrices.method_23760().method_23761();
        class_243 dir = to.method_1020(from).method_1029();
        // The reference axis is X when the beam is nearly vertical (|y| > 0.9) and Y otherwise, so
        // the cross product is never taken against a near-parallel axis; for example, dir (0,1,0)
        // crossed with (1,0,0) gives (0,0,-1), then scaled to 0.04.
        class_243 side = dir.method_1036(Math.abs(dir.field_1351) > 0.9 ? new class_243(1, 0, 0) : new class_243(0, 1, 0)).method_1029().method_1021(0.04);
        // up is perpendicular to both dir and side and gets the same 0.04 half-width, so the two
        // quads cross at right angles and each spans 0.08 across.
        class_243 up = dir.method_1036(side).method_1029().method_1021(0.04);
        for (class_243 off : new class_243[]{side, up}) {
            // Front + back face so it's visible from both sides.
            quad(buffer, matrix, from.method_1019(off), from.method_1020(off), to.method_1020(off), to.method_1019(off), argb);
        }
    }

    /**
     * Emits the four corners and then the same four reversed, so one face winds each way and face
     * culling hides neither; colour is the packed ARGB value passed in.
     */
    private static void quad(class_4588 buffer, Matrix4f matrix, class_243 a, class_243 b, class_243 c, class_243 d, int argb) {
        for (class_243 v : new class_243[]{a, b, c, d, d, c, b, a}) {
            buffer.method_22918(matrix, (float) v.field_1352, (float) v.field_1351, (float) v.field_1350).method_39415(argb);
        }
    }

    /**
     * Draws a beam node either as a receiver (Main, a mode-coloured Receiver and a spinning Ring)
     * or as a reflector (Base, a yaw-turned Axle, a pitched EnergyBlaster and a spinning Ring),
     * then draws the beam to its target if there is one.
     */
    @Environment(EnvType.CLIENT)
    static class BeamNodeRenderer implements class_827<BeamNodeBlockEntity> {
        BeamNodeRenderer(class_5614.class_5615 ctx) {}

        @Override
        public void method_3569(BeamNodeBlockEntity be, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
            // Adding the partial tick keeps the spin smooth between ticks.
            float ticks = be.ticks + tickDelta;
            matrices.method_22903();
            if (be.isReceiver()) {
                // Orient the whole receiver assembly to the block's facing.
                class_2350 facing = be.method_11010().method_11654(AsteroidBlocks.BeamNodeBlock.FACING);
                // Every facing shares this centring and 0.85 scale; each case then shifts the
                // model and rotates it, with WEST as the unrotated pose.
                matrices.method_46416(0.5F, 0.0F, 0.5F);
                matrices.method_22905(0.85F, 0.85F, 0.85F);
                switch (facing) {
                    case field_11033 -> { matrices.method_46416(0.7F, -0.15F, 0.0F); matrices.method_22907(class_7833.field_40718.rotationDegrees(90)); }   // DOWN
                    case field_11036 -> { matrices.method_46416(-0.7F, 1.3F, 0.0F); matrices.method_22907(class_7833.field_40718.rotationDegrees(-90)); }  // UP
                    case field_11034 -> { matrices.method_46416(0.7F, -0.15F, 0.0F); matrices.method_22907(class_7833.field_40716.rotationDegrees(180)); } // EAST
                    case field_11035 -> { matrices.method_46416(0.0F, -0.15F, 0.7F); matrices.method_22907(class_7833.field_40716.rotationDegrees(90)); } // SOUTH
                    case field_11039 -> matrices.method_46416(-0.7F, -0.15F, 0.0F); // WEST (native)
                    case field_11043 -> { matrices.method_46416(0.0F, -0.15F, -0.7F); matrices.method_22907(class_7833.field_40716.rotationDegrees(270)); }   // NORTH
                    default -> { }
                }
                ObjModel model = ObjModel.get(RECEIVER);
                model.render(matrices, consumers, light, List.of("Main"));
                // Colour by mode: 2 = green, 1 = blue, otherwise dark grey.
                int colour = be.mode == 2 ? 0xFF00CC00 : be.mode == 1 ? 0xFF000099 : 0xFF191919;
                model.render(matrices, consumers, light, List.of("Receiver"), colour);

                // Spin the ring about its pivot while the mode is non-zero.
                matrices.method_46416(0.34772F, 0.75097F, 0.0F);
                // Translate to the pivot, rotate, then translate back turns the Ring about
                // (0.34772, 0.75097, 0); at -50 degrees per tick that is -1000 degrees every 20
                // ticks.
                if (be.mode != 0) {
                    matrices.method_22907(class_7833.field_40714.rotationDegrees(-ticks * 50.0F));
                }
                matrices.method_46416(-0.34772F, -0.75097F, 0.0F);
                model.render(matrices, consumers, light, List.of("Ring"));
            } else {
                // Transforms accumulate, so each group drawn later inherits every rotation before
                // it: Axle gets the yaw, EnergyBlaster the yaw and pitch, and Ring the yaw, pitch
                // and its own spin.
                ObjModel model = ObjModel.get(REFLECTOR);
                matrices.method_46416(0.5F, 0.0F, 0.5F);
                matrices.method_22905(0.5F, 0.5F, 0.5F);
                model.render(matrices, consumers, light, List.of("Base"));
                // Turret yaw around Y, then blaster pitch around X about its pivot.
                matrices.method_22907(class_7833.field_40716.rotationDegrees(be.yaw)); // yaw around the mast
                model.render(matrices, consumers, light, List.of("Axle"));
                matrices.method_46416(0.0F, 1.13228F, 0.0F);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(be.pitch));
                matrices.method_46416(0.0F, -1.13228F, 0.0F);
                model.render(matrices, consumers, light, List.of("EnergyBlaster"));
                matrices.method_46416(0.0F, 1.13228F, 0.0F);
                // The Ring spins about Z at 5 degrees per tick, around the same y = 1.13228 pivot
                // that the pitch uses.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(ticks * 5.0F));
                matrices.method_46416(0.0F, -1.13228F, 0.0F);
                model.render(matrices, consumers, light, List.of("Ring"));
            }
            // Popping before the beam means the beam is drawn in unrotated block-local space,
            // where the centre-to-centre delta below is valid.
            matrices.method_22909();
            // Beam from this node to its target.
            class_2338 target = be.getTarget();
            if (target != null) {
                // Centre-to-centre offset; for example, a target three blocks east gives (3,0,0),
                // so the beam ends at (3.5, 0.5, 0.5).
                class_243 delta = class_243.method_24953(target).method_1020(class_243.method_24953(be.method_11016()));
                // The reflector's beam starts slightly higher (0.57) than the receiver's (0.5).
                class_243 origin = new class_243(0.5, be.isReceiver() ? 0.5 : 0.57, 0.5);
                beam(matrices, consumers, origin, new class_243(0.5, 0.5, 0.5).method_1019(delta), 0xFFFF2020);
            }
        }

        /**
         * Returning true exempts the node from the bounding-box visibility check, so a long beam
         * does not vanish when the block itself leaves view.
         */
        @Override
        public boolean method_3563(BeamNodeBlockEntity be) { return true; }

        /**
         * Distance in blocks up to which this renderer still draws.
         */
        public int method_33893() { return 96; }
    }

    /**
     * Draws the telepad from one model in two steps: Bottom at the block, then Top and Connector
     * lowered by 0.7.
     */
    @Environment(EnvType.CLIENT)
    static class TelepadRenderer implements class_827<ShortRangeTelepadBlockEntity> {
        TelepadRenderer(class_5614.class_5615 ctx) {}

        @Override
        public void method_3569(ShortRangeTelepadBlockEntity be, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
            ObjModel model = ObjModel.get(TELEPAD);
            matrices.method_22903();
            matrices.method_46416(0.5F, 0.0F, 0.5F);
            // Narrows X and Z to 0.745 and leaves height unscaled, so the later -0.7 shift is a
            // full 0.7 block downward.
            matrices.method_22905(745.0F / 1000.0F, 1.0F, 745.0F / 1000.0F);
            model.render(matrices, consumers, light, List.of("Bottom"));
            matrices.method_46416(0.0F, -0.7F, 0.0F);
            model.render(matrices, consumers, light, List.of("Top", "Connector"));
            matrices.method_22909();
        }

        /**
         * Like the beam node, the telepad is exempt from the bounding-box visibility check.
         */
        @Override
        public boolean method_3563(ShortRangeTelepadBlockEntity be) { return true; }
    }

    /**
     * Draws the astro miner hovering and turned to its facing, with bobbing, glow and laser that
     * depend on its state; the shadow radius is 0.8.
     */
    @Environment(EnvType.CLIENT)
    static class AstroMinerRenderer extends class_897<AstroMinerEntity> {
        AstroMinerRenderer(class_5617.class_5618 ctx) { super(ctx); this.field_4673 = 0.8F; }

        @Override
        public void method_3936(AstroMinerEntity e, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
            float ticks = e.field_6012 + tickDelta;
            // Depends on the declaration order of State: every state declared after ATBASE counts
            // as mining.
            boolean miningState = e.getState().ordinal() > AstroMinerEntity.State.ATBASE.ordinal();
            matrices.method_22903();
            matrices.method_46416(0.0F, 0.79999995F, 0.0F);
            if (miningState) {
                // Bobbing sways x by at most 0.03 and y by at most 0.05, at different rates (0.11
                // and 0.07 per tick), so the two axes drift out of step.
                matrices.method_46416(class_3532.method_15374(ticks * 0.11F) * 0.03F, class_3532.method_15374(ticks * 0.07F) * 0.05F, 0.0F);
            }
            // Face the miner's facing direction.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-e.method_58149().method_10144() + 180.0F));
            // Model-origin offset, then the root scale.
            matrices.method_46416(0.0F, -0.42F, 0.28F);
            matrices.method_22905(0.0495F, 0.0495F, 0.0495F);
            ObjModel model = ObjModel.get(MINER);
            model.render(matrices, consumers, light, MINER_PARTS);
            if (miningState) {
                // The glow part renders full-bright while active.
                model.render(matrices, consumers, 0xF000F0, List.of("Glow"));
            }
            matrices.method_22909();

            // Mining beam along the facing direction.
            if (e.isLaserOn()) {
                // Uses the facing's unit vector in world axes because the model rotation was
                // popped; facing east gives (1,0,0), so the beam runs from (0.9, 0.8, 0) to (2.1,
                // 0.8, 0).
                class_243 dir = class_243.method_24954(e.method_58149().method_10163());
                class_243 origin = new class_243(0.0, 0.8, 0.0).method_1019(dir.method_1021(0.9));
                beam(matrices, consumers, origin, origin.method_1019(dir.method_1021(1.2)), 0xFFFF4040);
            }
            // Calling the base renderer last lets it add its own drawing, such as a name label.
            super.method_3936(e, yaw, tickDelta, matrices, consumers, light);
        }

        /**
         * The model draws with block-atlas textures, so that atlas is reported as the texture.
         */
        @Override
        public class_2960 method_3931(AstroMinerEntity e) { return class_1059.field_5275; }
    }

    /**
     * Draws a curved rope from the grapple to its owner, then the grapple model turned by its
     * interpolated yaw and pitch.
     */
    @Environment(EnvType.CLIENT)
    static class GrappleRenderer extends class_897<GrappleEntity> {
        GrappleRenderer(class_5617.class_5618 ctx) { super(ctx); }

        @Override
        public void method_3936(GrappleEntity e, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
            // Rope: a curved line strip from the hook back to the owner's hand.
            class_1297 owner = e.method_24921();
            if (owner != null) {
                // Both ends use interpolated positions; rope vertices are offsets from the hook,
                // which is this entity's render origin.
                class_243 hook = e.method_30950(tickDelta);
                // The hand end sits at 0.7 of the owner's standing eye height above the owner's
                // position.
                class_243 hand = owner.method_30950(tickDelta).method_1031(0.0, owner.method_5751() * 0.7, 0.0);
                class_243 delta = hand.method_1020(hook);
                var buffer = consumers.getBuffer(class_1921.method_34572());
                int segments = 16;

                var matrixEntry = matrices.method_23760();

                // i runs from 0 to 16 inclusive, so 17 vertices form 16 segments.
                for (int i = 0; i <= segments; i++) {
                    float t = i / (float) segments;
                    // Clamped at 1, so for the last vertex the next point equals the current one
                    // and the zero-length fallback supplies the normal.
                    float nt = Math.min(1.0f, (i + 1) / (float) segments);

                    float x = (float) (delta.field_1352 * t);
                    // y follows (t²+t)/2 of the height difference: 0 at t=0, the full height at
                    // t=1 and 0.375 of it at t=0.5, so with the hand higher the rope sags below a
                    // straight line.
                    float y = (float) (delta.field_1351 * (t * t + t) * 0.5);
                    float z = (float) (delta.field_1350 * t);

                    // The normal points towards the next point on the curve
                    float nextX = (float) (delta.field_1352 * nt);
                    float nextY = (float) (delta.field_1351 * (nt * nt + nt) * 0.5);
                    float nextZ = (float) (delta.field_1350 * nt);

                    float normX = nextX - x;
                    float normY = nextY - y;
                    float normZ = nextZ - z;

                    // Normalize, falling back to straight up for a zero-length step
                    float magnitude = class_3532.method_15355(normX * normX + normY * normY + normZ * normZ);
                    if (magnitude < 0.0001f) { normX = 0; normY = 1; normZ = 0; magnitude = 1; }
                    normX /= magnitude;
                    normY /= magnitude;
                    normZ /= magnitude;

                    // Position and normal both go through the same matrix entry; the colour is a
                    // fixed packed int.
                    buffer.method_56824(matrixEntry, x, y, z)
                            .method_39415(-3421248)
                            .method_60831(matrixEntry, normX, normY, normZ);
                }
            }
            matrices.method_22903();
            // Yaw and pitch are interpolated between their previous and current values by
            // tickDelta, then offset by fixed -90 and -180 degrees for the model's own
            // orientation.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(
                    class_3532.method_16439(tickDelta, e.field_5982, e.method_36454()) - 90.0F));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(
                    class_3532.method_16439(tickDelta, e.field_6004, e.method_36455()) - 180.0F));
            ObjModel.get(GRAPPLE).render(matrices, consumers, light, null);
            matrices.method_22909();
            super.method_3936(e, yaw, tickDelta, matrices, consumers, light);
        }

        /**
         * The model draws with block-atlas textures, so that atlas is reported as the texture.
         */
        @Override
        public class_2960 method_3931(GrappleEntity e) { return class_1059.field_5275; }
    }
}
