/*
 * Drives the mod's renderers against the running test host and checks what they emit. Each
 * registered entity renderer is built from its factory and drawn into a counting buffer.
 * Block-entity renderers are looked up by type in the map that class_5616.method_32145 builds. The
 * Recording consumer keeps raw positions and colours, so geometry can be checked numerically. The
 * helpers draw, placeAndDraw and placeAndDrawExisting each make a new matrix stack and assert
 * method_22911 on it afterwards. All tests share the host's world and player, and restore()
 * returns the player to the world's spawn after each test.
 */
package io.github.telrovex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.HostClient;
import io.github.telrovex.block.FluidTankBlock;
import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.OxygenDistributorBlockEntity;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.entity.mob.CreeperBossEntity;
import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCBlocks;
import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCFluids;
import io.github.telrovex.registry.GCItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_322;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5498;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_5617;
import net.minecraft.class_776;
import net.minecraft.class_827;
import net.minecraft.class_897;
import net.minecraft.class_953;

/** The mod's entity and block-entity renderers, created from the registered factories, drawing into counting buffers. */
class RenderersTest {
    /**
     * The world is fetched from the host's server on every call rather than kept in a field, and
     * every block and entity in these tests goes into it.
     */
    static class_3218 world() {
        return TestHost.get().server().method_30002();
    }

    /**
     * TestHost.get() runs before class_310.method_1551() is read, so the host is set up before its
     * parts build the context that every created entity renderer receives.
     */
    static class_5617.class_5618 entityContext() {
        TestHost.get();
        class_310 mc = class_310.method_1551();
        return new class_5617.class_5618(mc.method_31974(), new class_776(), mc.method_1480());
    }

    /**
     * Renders one entity at partial tick 1.0 with light value 0xF000F0 into a new class_4598,
     * passing the entity's own method_36454 value. Callers read vertexCount() or counts() back
     * from the returned buffer. The assertion fails if the renderer left entries on the matrix
     * stack.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_4597.class_4598 draw(class_897 renderer, class_1297 e) {
        class_4587 m = new class_4587();
        class_4597.class_4598 c = new class_4597.class_4598();
        renderer.method_3936(e, e.method_36454(), 1.0F, m, c, 0xF000F0);
        assertTrue(m.method_22911(), "matrix stack balanced after " + e);
        return c;
    }

    /**
     * Sets the block's method_9564 state at pos and requires a block entity there. Its renderer
     * comes from a freshly built map keyed by the entity's method_11017 and draws once into the
     * caller's consumers. The return is an unchecked cast to T, so naming the wrong block-entity
     * type fails at the caller's assignment.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T extends class_2586> T placeAndDraw(class_2338 pos, class_2248 block, class_4597 consumers) {
        world().method_8501(pos, block.method_9564());
        class_2586 be = world().method_8321(pos);
        assertNotNull(be, "block entity of " + block);
        class_310 mc = class_310.method_1551();
        Map<class_2591<?>, class_827<?>> renderers = class_5616.method_32145(new class_5614.class_5615(mc.method_31974(), mc.field_1772));
        class_4587 m = new class_4587();
        ((class_827) renderers.get(be.method_11017())).method_3569(be, 1.0F, m, consumers, 0xF000F0, class_4608.field_21444);
        assertTrue(m.method_22911(), "matrix stack balanced after " + block);
        return (T) be;
    }

    /** Test-side vertex consumers that keep the positions and colours handed to them, per layer. */
    static final class Recording implements class_4597 {
        /**
         * Insertion-ordered, so all() yields layers in the order they were first requested. Each
         * entry is {x, y, z, colour}, where colour holds the argb int as raw float bits and stays
         * 0 until method_39415 sets it.
         */
        final Map<class_1921, List<float[]>> vertices = new java.util.LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Repeated requests for one layer append to the same list, but each call returns a new
            // consumer with its own last vertex.
            List<float[]> out = vertices.computeIfAbsent(layer, l -> new ArrayList<>());
            return new class_4588() {
                float[] last;
                // Every method_22912 call starts a new vertex, and method_39415 writes into the
                // one started most recently, so colour must follow position.
                @Override public class_4588 method_22912(float x, float y, float z) { out.add(last = new float[]{x, y, z, 0}); return this; }
                // Float.intBitsToFloat keeps the exact bits; tests recover them with
                // Float.floatToRawIntBits, for example 0x3F4080FF in the bubble check.
                @Override public class_4588 method_39415(int argb) { last[3] = Float.intBitsToFloat(argb); return this; }
                // Texture, overlay, light and normal calls are accepted and dropped, so only
                // position and colour are recorded.
                @Override public class_4588 method_22913(float u, float v) { return this; }
                @Override public class_4588 method_22922(int overlay) { return this; }
                @Override public class_4588 method_60803(int light) { return this; }
                @Override public class_4588 method_22914(float x, float y, float z) { return this; }
            };
        }

        /**
         * Flattens every layer into one list in layer order; a recording that was never asked for
         * a buffer gives an empty list.
         */
        List<float[]> all() {
            return vertices.values().stream().flatMap(List::stream).toList();
        }
    }

    @AfterEach
    void restore() {
        // Teleports the player to the centre of the spawn block with zero rotation, undoing the
        // moves made for in-frame drawing and the painter update.
        class_2338 spawn = world().method_43126();
        TestHost.player().method_14251(world(), spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityRendererDrawsItsEntityAndTheRocketInTheFrame() {
        class_5617.class_5618 ctx = entityContext();
        int drawn = 0;
        // Every entity type with a registered factory is tried. Types whose renderer is a
        // class_953 are skipped, and each of the rest must emit at least one vertex.
        for (class_1299<?> type : EntityRendererRegistry.factories().keySet()) {
            class_897 renderer = EntityRendererRegistry.createRenderer((class_1299) type, ctx);
            // Item-sprite entities use the vanilla flying-item renderer (no model of the mod's).
            if (renderer instanceof class_953) continue;
            class_1297 e = type.method_5883(world());
            // The entities are positioned but never spawned through method_8649, because draw
            // needs only the renderer and the entity.
            e.method_5808(-5900.5, 100, 6100.5, 30, 0);
            assertTrue(draw(renderer, e).vertexCount() > 0, "nothing drawn for " + type);
            drawn++;
        }
        // Requiring at least 25 drawn renderers makes a shrunken factory registry fail, instead of
        // the loop passing with few or no entries.
        assertTrue(drawn >= 25, "renderers " + drawn);

        // The creeper boss loses heads by thirds of its health.
        CreeperBossEntity boss = (CreeperBossEntity) GCEntities.CREEPER_BOSS.method_5883(world());
        class_897 bossRenderer = EntityRendererRegistry.createRenderer((class_1299) GCEntities.CREEPER_BOSS, ctx);
        // Health goes through full, two thirds and one third. If method_6063 gave 300, that is
        // 300, 200 and 100, and each step must draw strictly fewer vertices than the one before.
        int[] counts = new int[3];
        float max = boss.method_6063();
        float[] health = {max, max * 2 / 3, max / 3};
        for (int i = 0; i < 3; i++) {
            boss.method_6033(health[i]);
            counts[i] = draw(bossRenderer, boss).vertexCount();
        }
        assertTrue(counts[0] > counts[1] && counts[1] > counts[2], java.util.Arrays.toString(counts));

        // A T1 rocket next to the player is drawn by the frame's world render, with the rocket texture.
        class_2338 pos = new class_2338(-5900, 100, 6110);
        // A block goes one below the rocket's spot. The player is then placed at x -5897.5, two
        // blocks east of the rocket at -5899.5, for the frame render.
        world().method_8501(pos.method_10074(), class_2246.field_10340.method_9564());
        TestHost.player().method_14251(world(), -5897.5, 100, 6110.5, 90, 0);
        RocketEntity rocket = (RocketEntity) GCEntities.TIER_1_ROCKET.method_5883(world());
        rocket.method_5808(-5899.5, 100, 6110.5, 0, 0);
        world().method_8649(rocket);
        // The client's shared buffer is reset before the tick, so its counts afterwards hold only
        // the vertices of that one frame.
        class_4597.class_4598 frame = class_310.method_1551().method_22940().method_23000();
        frame.reset();
        HostClient.current().tick();
        // Sums the vertices of every layer whose texture path is the T1 rocket texture. This must
        // equal a standalone draw of the same rocket, so the frame drew its model the same way.
        int rocketVertices = frame.counts().entrySet().stream()
                .filter(en -> en.getKey().texture() != null && en.getKey().texture().method_12832().equals("textures/model/rocket_t1.png"))
                .mapToInt(Map.Entry::getValue).sum();
        assertEquals(draw(EntityRendererRegistry.createRenderer((class_1299) GCEntities.TIER_1_ROCKET, ctx), rocket).vertexCount(), rocketVertices);
        assertTrue(rocketVertices > 0);
        rocket.method_31472();
        // In third person the client player, which has the server player's id and UUID, draws its own gear from the bits sent under that id.
        HostClient c = HostClient.current();
        // The gear check depends on the client player sharing the server player's id and UUID, and
        // these assertions fail first if they differ.
        assertEquals(TestHost.player().method_5628(), c.player().method_5628());
        assertEquals(TestHost.player().method_5667(), c.player().method_5667());
        GCPlayerData gear = GCPlayerData.get(TestHost.player());
        gear.setStack(GCPlayerData.Slot.MASK, new class_1799(GCItems.OXYGEN_MASK));
        gear.setStack(GCPlayerData.Slot.GEAR, new class_1799(GCItems.OXYGEN_GEAR));
        // Ten server ticks pass between setting the mask and gear and drawing the frame, so the
        // client can receive the gear bits first.
        TestHost.tick(10);
        // Perspective is field_26665 for exactly one client tick and is set back to field_26664
        // before asserting. The server-side gear is cleared with method_5448 right after the
        // frame.
        c.client().field_1690.method_31043(class_5498.field_26665);
        frame.reset();
        c.tick();
        c.client().field_1690.method_31043(class_5498.field_26664);
        gear.method_5448();
        assertTrue(frame.counts().entrySet().stream().filter(en -> en.getKey().texture() != null && en.getKey().texture().method_12832().equals("textures/model/oxygen.png"))
                .mapToInt(Map.Entry::getValue).sum() > 0, "own mask drawn");
        // The rocket item draws the same model with the same texture.
        class_4587 m = new class_4587();
        // The built-in item renderer must emit exactly as many rocket-textured vertices as the
        // entity draw did, tying the item model to the entity model.
        class_4597.class_4598 item = new class_4597.class_4598();
        net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry.INSTANCE.get(GCItems.TIER_1_ROCKET)
                .render(new class_1799(GCItems.TIER_1_ROCKET), net.minecraft.class_811.field_4315, m, item, 0xF000F0, class_4608.field_21444);
        assertTrue(m.method_22911());
        assertEquals(rocketVertices, item.counts().entrySet().stream()
                .filter(en -> en.getKey().texture() != null && en.getKey().texture().method_12832().equals("textures/model/rocket_t1.png"))
                .mapToInt(Map.Entry::getValue).sum());
    }

    @Test
    void blockEntityRenderersBeamToTargetAndChestByTier() {
        TestHost.get();
        int x = -5880, z = 6100;
        // Stone-like support from x-1 to x+40 at y 99 lies under every position this test uses:
        // blocks at x to x+12, chests at x+20 to x+24 and reflectors at x+30 and x+34.
        for (int dx = -1; dx <= 40; dx++) world().method_8501(new class_2338(x + dx, 99, z), class_2246.field_10340.method_9564());
        class_2248[] blocks = {GCBlocks.SHORT_RANGE_TELEPAD, GCBlocks.MINER_BASE_FULL, GCBlocks.BASIC_SOLAR_PANEL, GCBlocks.DISH, GCBlocks.VIEW_SCREEN};
        for (int i = 0; i < blocks.length; i++) {
            class_4597.class_4598 c = new class_4597.class_4598();
            // Blocks go at x, x+3, x+6, x+9 and x+12, each drawn into its own buffer so the counts
            // belong to that block alone.
            placeAndDraw(new class_2338(x + 3 * i, 100, z), blocks[i], c);
            assertTrue(c.vertexCount() > 0, "nothing drawn for " + blocks[i]);
        }
        // Treasure chests: the texture follows the tier.
        String[] textures = {"textures/model/treasure.png", "textures/model/planets/treasure.png", "textures/model/planets/treasure_venus.png"};
        // Index i pairs a chest tier with the texture path its draw must use. Any layer with that
        // path passes, and on failure the whole count map is printed.
        class_2248[] chests = {GCBlocks.TREASURE_CHEST_T1, GCBlocks.TREASURE_CHEST_T2, GCBlocks.TREASURE_CHEST_T3};
        for (int i = 0; i < 3; i++) {
            class_4597.class_4598 c = new class_4597.class_4598();
            placeAndDraw(new class_2338(x + 20 + 2 * i, 100, z), chests[i], c);
            String texture = textures[i];
            assertTrue(c.counts().keySet().stream().anyMatch(l -> l.texture() != null && l.texture().method_12832().equals(texture)), c.counts().toString());
        }
        // Two reflectors: no beam until one aims at the other, then a beam (two crossed two-sided quads) to its target.
        class_2338 a = new class_2338(x + 30, 100, z), b = new class_2338(x + 34, 100, z);
        // The reflector at b, four blocks east of a, is placed first, so when a's node cycles its
        // target it finds b.
        world().method_8501(b, GCBlocks.BEAM_REFLECTOR.method_9564());
        Recording rec = new Recording();
        BeamNodeBlockEntity node = placeAndDraw(a, GCBlocks.BEAM_REFLECTOR, rec);
        // Before aiming, the method_23593 layer gets no vertices, but the reflector body is still
        // drawn in other layers.
        assertTrue(rec.vertices.getOrDefault(class_1921.method_23593(), List.of()).isEmpty());
        assertTrue(rec.all().size() > 0);
        node.cycleTarget(TestHost.player());
        assertEquals(b, node.getTarget());
        rec = new Recording();
        placeAndDraw(a, GCBlocks.BEAM_REFLECTOR, rec);
        List<float[]> beam = rec.vertices.get(class_1921.method_23593());
        // 16 vertices come from two crossed quads, each drawn on both sides: 2 × 2 × 4.
        assertEquals(16, beam.size());
        float maxX = 0;
        // Beam x is relative to a's block origin. The target's centre is 4 blocks plus half a
        // block east, so the furthest vertex must sit at 4.5 within 0.05.
        for (float[] v : beam) maxX = Math.max(maxX, v[0]);
        assertEquals(4.5F, maxX, 0.05F);
    }

    @Test
    void bubbleSphereOfTheBubbleRadiusAndTankFilledToItsAmount() {
        TestHost.get();
        class_2338 pos = new class_2338(-5860, 100, 6100);
        world().method_8501(pos, GCBlocks.OXYGEN_DISTRIBUTOR.method_9564());
        OxygenDistributorBlockEntity d = (OxygenDistributorBlockEntity) world().method_8321(pos);
        Recording rec = new Recording();
        // Drawn straight after placement, before any power or oxygen, the distributor's renderer
        // emits nothing.
        placeAndDrawExisting(d, rec);
        assertTrue(rec.all().isEmpty(), "no bubble under radius 1");
        // Slots 0 and 1 take the infinite battery and the infinite oxygen tank. 150 ticks then let
        // the bubble grow to a radius of at least 1.
        d.method_5447(0, new class_1799(GCItems.INFINITE_BATTERY));
        d.method_5447(1, new class_1799(GCItems.INFINITE_OXYGEN_TANK));
        TestHost.tick(150);
        float r = d.getBubbleSize();
        assertTrue(r >= 1, "radius " + r);
        rec = new Recording();
        placeAndDrawExisting(d, rec);
        List<float[]> sphere = rec.all();
        // 16 × 24 × 2 × 4 = 3072 vertices are expected, and each one is checked below.
        assertEquals(16 * 24 * 2 * 4, sphere.size());
        for (float[] v : sphere) {
            // Distance is measured from the block centre (0.5, 0.5, 0.5) in block-local
            // coordinates. It must equal the bubble radius to 1e-3, and every vertex must carry
            // colour bits 0x3F4080FF.
            double dist = Math.sqrt((v[0] - 0.5) * (v[0] - 0.5) + (v[1] - 0.5) * (v[1] - 0.5) + (v[2] - 0.5) * (v[2] - 0.5));
            assertEquals(r, dist, 1e-3);
            assertEquals(0x3F4080FF, Float.floatToRawIntBits(v[3]));
        }
        world().method_8501(pos, class_2246.field_10124.method_9564());

        // Fluid tank: empty draws nothing; 8000 of 16000 fills to 0.01 + 0.98 / 2.
        class_2338 tp = new class_2338(-5860, 100, 6104);
        world().method_8501(tp, GCBlocks.FLUID_TANK.method_9564());
        FluidTankBlock.TankEntity tank = (FluidTankBlock.TankEntity) world().method_8321(tp);
        rec = new Recording();
        placeAndDrawExisting(tank, rec);
        assertTrue(rec.all().isEmpty());
        // fluid and amount are written straight onto the tank entity. With 8000 of the 16000 the
        // comment gives, the fill is 0.01 + 0.98 × 0.5 = 0.5, so the highest vertex y must be 0.5
        // to within 1e-4.
        tank.fluid = GCFluids.OIL;
        tank.amount = 8000;
        rec = new Recording();
        placeAndDrawExisting(tank, rec);
        // A filled tank draws 20 vertices (5 × 4), against none when empty.
        assertEquals(5 * 4, rec.all().size());
        float top = 0;
        for (float[] v : rec.all()) top = Math.max(top, v[1]);
        assertEquals(0.5F, top, 1e-4);

        // Space glass beside a painter: the painter's client copy reads its update packet, and the glass takes its colour.
        class_2338 painter = new class_2338(-5860, 100, 6108), glass = painter.method_10078();
        // The glass is the painter's method_10078 neighbour. The player moves next to both and a
        // client tick follows before the first colour read.
        world().method_8501(painter, GCBlocks.PAINTER.method_9564());
        world().method_8501(glass, GCBlocks.SPACE_GLASS_CLEAR.method_9564());
        TestHost.player().method_14251(world(), -5857.5, 100, 6108.5, 0, 0);
        HostClient.current().tick();
        class_322 tint = ColorProviderRegistry.BLOCK.get(GCBlocks.SPACE_GLASS_CLEAR);
        // The colour provider is called with null as its second argument. Its answer changes from
        // 0xFFFFFF to 0xFF0000 only after the painter is used with the slimeling egg item and a
        // further client tick.
        assertEquals(0xFFFFFF, tint.method_1697(world().method_8320(glass), null, glass, 0));
        BlocksTest.use(painter, new class_1799(GCBlocks.SLIMELING_EGG.method_8389()));
        HostClient.current().tick();
        assertEquals(0xFF0000, tint.method_1697(world().method_8320(glass), null, glass, 0));
        world().method_8501(painter, class_2246.field_10124.method_9564());
    }

    /**
     * Same drawing as placeAndDraw, but for a block entity already in the world: no block is set
     * and the renderer map lookup result is used as is.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void placeAndDrawExisting(class_2586 be, class_4597 consumers) {
        class_310 mc = class_310.method_1551();
        class_827 renderer = class_5616.method_32145(new class_5614.class_5615(mc.method_31974(), mc.field_1772)).get(be.method_11017());
        class_4587 m = new class_4587();
        renderer.method_3569(be, 1.0F, m, consumers, 0xF000F0, class_4608.field_21444);
        assertTrue(m.method_22911());
    }
}
