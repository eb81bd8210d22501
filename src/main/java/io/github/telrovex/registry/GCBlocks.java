/*
 * Declares the mod's blocks as static final fields and registers them in the vanilla block
 * registry as the class initializes, in field declaration order. Small settings builders produce
 * block settings with a map color, strength, tool requirement and sound group, and machine applies
 * the shared metal settings to a block factory. Most fields go through register, which registers
 * the block and also appends it to ITEM_BLOCKS. The rest call Registry.register directly and stay
 * out of that list. Stairs, slabs, walls, wall torches and machine suppliers read other fields, so
 * the order of declarations and of class initialization matters.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.AluminumWireBlock;
import io.github.telrovex.block.AsteroidBlocks;
import io.github.telrovex.block.BossSpawnerBlock;
import io.github.telrovex.block.CheeseBlock;
import io.github.telrovex.block.CoreExtraBlocks;
import io.github.telrovex.block.DecorBlocks;
import io.github.telrovex.block.EnclosedBlocks;
import io.github.telrovex.block.EnergyStorageBlock;
import io.github.telrovex.block.FallenMeteorBlock;
import io.github.telrovex.block.FinalBlocks;
import io.github.telrovex.block.FluidTankBlock;
import io.github.telrovex.block.LandingPadBlock;
import io.github.telrovex.block.MachineBlock;
import io.github.telrovex.block.MarsBlocks;
import io.github.telrovex.block.MinerBaseBlocks;
import io.github.telrovex.block.NasaWorkbenchBlock;
import io.github.telrovex.block.OxygenPipeBlock;
import io.github.telrovex.block.ParachestBlock;
import io.github.telrovex.block.SpaceGlassBlock;
import io.github.telrovex.block.SpinThrusterBlock;
import io.github.telrovex.block.TelemetryBlocks;
import io.github.telrovex.block.TreasureChestBlock;
import io.github.telrovex.block.UnlitTorchBlock;
import io.github.telrovex.block.VenusBlocks;
import io.github.telrovex.block.WalkwayConduits;
import io.github.telrovex.block.entity.CargoLoaderBlockEntity;
import io.github.telrovex.block.entity.CircuitFabricatorBlockEntity;
import io.github.telrovex.block.entity.CoalGeneratorBlockEntity;
import io.github.telrovex.block.entity.CompressorBlockEntity;
import io.github.telrovex.block.entity.ElectricFurnaceBlockEntity;
import io.github.telrovex.block.entity.ExtraMachines;
import io.github.telrovex.block.entity.FuelLoaderBlockEntity;
import io.github.telrovex.block.entity.GasMachines;
import io.github.telrovex.block.entity.GeothermalGeneratorBlockEntity;
import io.github.telrovex.block.entity.LaserTurretBlockEntity;
import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.block.entity.OxygenCollectorBlockEntity;
import io.github.telrovex.block.entity.OxygenCompressorBlockEntity;
import io.github.telrovex.block.entity.OxygenDistributorBlockEntity;
import io.github.telrovex.block.entity.OxygenSealerBlockEntity;
import io.github.telrovex.block.entity.RefineryBlockEntity;
import io.github.telrovex.block.entity.SolarArrayControllerBlockEntity;
import io.github.telrovex.block.entity.SolarPanelBlockEntity;
import io.github.telrovex.block.entity.TerraformerBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2404;
import net.minecraft.class_2431;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_3619;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_6019;
import net.minecraft.class_7923;

/**
 * Block declarations and registration. Blocks registered through
 * {@link #register(String, class_2248)} are also collected in {@link #ITEM_BLOCKS};
 * the others are registered directly and get no entry there.
 */
public final class GCBlocks {

    /**
     * Filled only by register, one entry per call, in the order the fields below are initialized.
     * It must stay declared above the first register call. Static fields initialize top to bottom,
     * so a register call that ran before this initializer would find the list still null and throw
     * during class initialization. The list is public and mutable, so nothing here stops other
     * code from changing it after registration.
     */
    public static final List<class_2248> ITEM_BLOCKS = new ArrayList<>();

    // ---------- Settings helpers ----------
    private static class_4970.class_2251 stone(float hardness, float resistance) {
        // Builds stone-style settings: a fixed map color, the given hardness and blast resistance,
        // requiresTool so loot needs a suitable tool, and a stone sound group. Each call builds a
        // new settings object, so callers can chain more settings onto the result without
        // affecting other blocks.
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_16023)
                .method_9629(hardness, resistance).method_29292()
                .method_9626(class_2498.field_11544);
    }

    /**
     * Has the same shape as stone but uses another map color and a metal sound group. It serves
     * storage and decoration blocks and, through machine, the machine blocks at hardness 1.0 and
     * resistance 10.0.
     */
    private static class_4970.class_2251 metal(float hardness, float resistance) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_16005)
                .method_9629(hardness, resistance).method_29292()
                .method_9626(class_2498.field_11533);
    }

    /**
     * The moon, mars, venus and asteroid helpers differ from stone only in the map color constant.
     * Each still requires a tool and uses the stone sound group, so changing one body's color
     * touches one helper.
     */
    private static class_4970.class_2251 moon(float h, float r) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_15993)
                .method_9629(h, r).method_29292().method_9626(class_2498.field_11544);
    }

    private static class_4970.class_2251 mars(float h, float r) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_15987)
                .method_9629(h, r).method_29292().method_9626(class_2498.field_11544);
    }

    private static class_4970.class_2251 venus(float h, float r) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_16013)
                .method_9629(h, r).method_29292().method_9626(class_2498.field_11544);
    }

    /**
     * Its map color constant is also used inline by the fallen meteor and oil blocks further down,
     * so changing it here does not recolor those.
     */
    private static class_4970.class_2251 asteroid(float h, float r) {
        return class_4970.class_2251.method_9637().method_31710(class_3620.field_16009)
                .method_9629(h, r).method_29292().method_9626(class_2498.field_11544);
    }

    /** Transparent glass: no mob spawning, not solid, no suffocation, does not block vision. */
    private static class_4970.class_2251 glass(float hardness) {
        // Resistance is derived as four times hardness: glass(1.5F) gives 1.5 and 6.0, and
        // glass(6.0F) gives 6.0 and 24.0. No map color or requiresTool is set. nonOpaque plus the
        // four predicates, each returning false for every state, world and position, produce the
        // behavior in the comment above.
        return class_4970.class_2251.method_9637()
                .method_9629(hardness, hardness * 4.0F).method_9626(class_2498.field_11537)
                .method_22488()
                .method_26235((s, w, p, t) -> false).method_26236((s, w, p) -> false)
                .method_26243((s, w, p) -> false).method_26245((s, w, p) -> false);
    }

    /** Builds a machine block with the shared machine settings. */
    private static class_2248 machine(Function<class_4970.class_2251, class_2248> factory) {
        // Each call passes a new metal(1.0F, 10.0F) settings object to the factory, so machines
        // share hardness, resistance, color and sound without sharing one mutable settings
        // instance. The factory receives only the settings, so anything else, such as the block
        // entity type, must be captured by the lambda.
        return factory.apply(metal(1.0F, 10.0F));
    }

    /**
     * Registers the block under the mod namespace built by Galacticraft.id, then records it in
     * ITEM_BLOCKS. Returning the block lets each field initializer be a single expression.
     * Registration runs before the list add, so a block whose registry call throws is never
     * listed. Names must be unique within the block registry.
     */
    private static class_2248 register(String name, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, Galacticraft.id(name), block);
        ITEM_BLOCKS.add(block);
        return block;
    }

    // ---------- Ores & resource blocks ----------
    public static final class_2248 TIN_ORE = register("tin_ore", new class_2248(stone(5.0F, 5.0F)));
    /**
     * Plain blocks with stone settings: unlike silicon ore below, they drop no experience of their
     * own.
     */
    public static final class_2248 ALUMINUM_ORE = register("aluminum_ore", new class_2248(stone(5.0F, 5.0F)));
    /**
     * An experience-dropping block whose uniform provider covers 2 to 5 inclusive, so each
     * experience drop is a whole number in that range.
     */
    public static final class_2248 SILICON_ORE = register("silicon_ore", new class_2431(class_6019.method_35017(2, 5), stone(5.0F, 5.0F)));
    /**
     * Storage blocks use metal(5.0F, 10.0F): the same hardness as the stone ores but twice their
     * 5.0 resistance.
     */
    public static final class_2248 TIN_BLOCK = register("tin_block", new class_2248(metal(5.0F, 10.0F)));
    public static final class_2248 ALUMINUM_BLOCK = register("aluminum_block", new class_2248(metal(5.0F, 10.0F)));
    public static final class_2248 METEORIC_IRON_BLOCK = register("meteoric_iron_block", new class_2248(metal(5.0F, 10.0F)));
    public static final class_2248 SILICON_BLOCK = register("silicon_block", new class_2248(metal(5.0F, 10.0F)));
    /**
     * The decoration and wall blocks trade hardness for resistance. At hardness 1.5 they mine
     * faster than the 5.0 storage blocks, while 15.0 resistance holds up better against
     * explosions. Their stairs, slabs and walls below copy these values.
     */
    public static final class_2248 TIN_DECORATION_BLOCK = register("tin_decoration_block", new class_2248(metal(1.5F, 15.0F)));
    public static final class_2248 TIN_WALL_BLOCK = register("tin_wall_block", new class_2248(metal(1.5F, 15.0F)));

    // ---------- Moon ----------
    public static final class_2248 MOON_TURF = register("moon_turf", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15993).method_9629(0.5F, 2.5F).method_9626(class_2498.field_11529)));
    /**
     * Turf and dirt build their settings inline instead of using moon. They skip requiresTool,
     * take a different sound group and use hardness 0.5 with resistance 2.5.
     */
    public static final class_2248 MOON_DIRT = register("moon_dirt", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15993).method_9629(0.5F, 2.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 MOON_ROCK = register("moon_rock", new class_2248(moon(1.5F, 2.5F)));
    /**
     * Dungeon brick gets 40.0 resistance against 2.5 for moon rock, so explosions that break the
     * surrounding rock leave the brick standing.
     */
    public static final class_2248 MOON_DUNGEON_BRICK = register("moon_dungeon_brick", new class_2248(moon(4.0F, 40.0F)));
    public static final class_2248 MOON_COPPER_ORE = register("moon_copper_ore", new class_2248(moon(5.0F, 2.5F)));
    public static final class_2248 MOON_TIN_ORE = register("moon_tin_ore", new class_2248(moon(5.0F, 2.5F)));
    /**
     * Like silicon ore, cheese and sapphire ore drop experience, with ranges of 1 to 3 and 3 to 7
     * inclusive.
     */
    public static final class_2248 CHEESE_ORE = register("cheese_ore", new class_2431(class_6019.method_35017(1, 3), moon(3.0F, 2.5F)));
    public static final class_2248 SAPPHIRE_ORE = register("sapphire_ore", new class_2431(class_6019.method_35017(3, 7), moon(5.0F, 2.5F)));
    /**
     * Stairs take the base block's default state as the state they imitate, and they copy all of
     * its settings, so they inherit hardness, color, tool requirement and sound. Java allows
     * reading MOON_ROCK here only because it is declared earlier. Moving the base block below
     * would be an illegal forward reference and would not compile.
     */
    public static final class_2248 MOON_ROCK_STAIRS = register("moon_rock_stairs", new class_2510(MOON_ROCK.method_9564(), class_4970.class_2251.method_9630(MOON_ROCK)));
    public static final class_2248 MOON_ROCK_SLAB = register("moon_rock_slab", new class_2482(class_4970.class_2251.method_9630(MOON_ROCK)));
    /**
     * Walls copy the base settings and chain one more setting call; slabs copy them unchanged.
     */
    public static final class_2248 MOON_ROCK_WALL = register("moon_rock_wall", new class_2544(class_4970.class_2251.method_9630(MOON_ROCK).method_51369()));
    public static final class_2248 MOON_DUNGEON_BRICK_STAIRS = register("moon_dungeon_brick_stairs", new class_2510(MOON_DUNGEON_BRICK.method_9564(), class_4970.class_2251.method_9630(MOON_DUNGEON_BRICK)));
    public static final class_2248 MOON_DUNGEON_BRICK_SLAB = register("moon_dungeon_brick_slab", new class_2482(class_4970.class_2251.method_9630(MOON_DUNGEON_BRICK)));
    public static final class_2248 MOON_DUNGEON_BRICK_WALL = register("moon_dungeon_brick_wall", new class_2544(class_4970.class_2251.method_9630(MOON_DUNGEON_BRICK).method_51369()));
    /**
     * Tin decoration stairs, slabs and walls copy from a metal-settings block, so they keep the
     * metal sound and 1.5 hardness with 15.0 resistance.
     */
    public static final class_2248 TIN_DECORATION_STAIRS = register("tin_decoration_stairs", new class_2510(TIN_DECORATION_BLOCK.method_9564(), class_4970.class_2251.method_9630(TIN_DECORATION_BLOCK)));
    public static final class_2248 TIN_DECORATION_SLAB = register("tin_decoration_slab", new class_2482(class_4970.class_2251.method_9630(TIN_DECORATION_BLOCK)));
    public static final class_2248 TIN_DECORATION_WALL = register("tin_decoration_wall", new class_2544(class_4970.class_2251.method_9630(TIN_DECORATION_BLOCK).method_51369()));
    public static final class_2248 TIN_WALL_STAIRS = register("tin_wall_stairs", new class_2510(TIN_WALL_BLOCK.method_9564(), class_4970.class_2251.method_9630(TIN_WALL_BLOCK)));
    public static final class_2248 TIN_WALL_SLAB = register("tin_wall_slab", new class_2482(class_4970.class_2251.method_9630(TIN_WALL_BLOCK)));
    public static final class_2248 TIN_WALL_WALL = register("tin_wall_wall", new class_2544(class_4970.class_2251.method_9630(TIN_WALL_BLOCK).method_51369()));
    /**
     * The single-value strength sets hardness and resistance both to 0.5. The piston behavior
     * setting makes a piston destroy the block instead of pushing it.
     */
    public static final class_2248 CHEESE_BLOCK = register("cheese_block", new CheeseBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16010).method_9632(0.5F).method_9626(class_2498.field_11543).method_50012(class_3619.field_15971)));

    // ---------- Machines ----------
    public static final class_2248 COAL_GENERATOR = register("coal_generator", machine(s -> new MachineBlock(s, () -> GCBlockEntities.COAL_GENERATOR, CoalGeneratorBlockEntity::new)));
    /**
     * Each MachineBlock gets a supplier for its block entity type rather than the type itself. The
     * lambda reads the GCBlockEntities field only when the block calls it. Reading it eagerly here
     * would start GCBlockEntities initialization while this class is still initializing. The
     * constructor reference is the factory that builds the entity.
     */
    public static final class_2248 COMPRESSOR = register("compressor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.COMPRESSOR, CompressorBlockEntity::new)));
    public static final class_2248 OXYGEN_COLLECTOR = register("oxygen_collector", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_COLLECTOR, OxygenCollectorBlockEntity::new)));
    public static final class_2248 OXYGEN_COMPRESSOR = register("oxygen_compressor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_COMPRESSOR, OxygenCompressorBlockEntity::new)));
    public static final class_2248 REFINERY = register("refinery", machine(s -> new MachineBlock(s, () -> GCBlockEntities.REFINERY, RefineryBlockEntity::new)));
    public static final class_2248 FUEL_LOADER = register("fuel_loader", machine(s -> new MachineBlock(s, () -> GCBlockEntities.FUEL_LOADER, FuelLoaderBlockEntity::new)));
    public static final class_2248 CIRCUIT_FABRICATOR = register("circuit_fabricator", machine(s -> new MachineBlock(s, () -> GCBlockEntities.CIRCUIT_FABRICATOR, CircuitFabricatorBlockEntity::new)));
    public static final class_2248 ELECTRIC_FURNACE = register("electric_furnace", machine(s -> new MachineBlock(s, () -> GCBlockEntities.ELECTRIC_FURNACE, ElectricFurnaceBlockEntity::new)));
    public static final class_2248 BASIC_SOLAR_PANEL = register("basic_solar_panel", machine(s -> new MachineBlock(s, () -> GCBlockEntities.SOLAR_PANEL, SolarPanelBlockEntity::new)));
    /**
     * Built exactly like the basic panel, with the same settings, the same SOLAR_PANEL type
     * supplier and the same constructor; only the registry name differs.
     */
    public static final class_2248 ADVANCED_SOLAR_PANEL = register("advanced_solar_panel", machine(s -> new MachineBlock(s, () -> GCBlockEntities.SOLAR_PANEL, SolarPanelBlockEntity::new)));
    /**
     * EnergyStorageBlock's constructor takes the settings alone, so it is the factory itself and
     * needs no block entity supplier. The cluster further down is built the same way.
     */
    public static final class_2248 ENERGY_STORAGE_MODULE = register("energy_storage_module", machine(EnergyStorageBlock::new));
    public static final class_2248 OXYGEN_DISTRIBUTOR = register("oxygen_distributor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_DISTRIBUTOR, OxygenDistributorBlockEntity::new)));
    public static final class_2248 OXYGEN_SEALER = register("oxygen_sealer", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_SEALER, OxygenSealerBlockEntity::new)));
    /**
     * Pipes and wires use inline settings with no map color or requiresTool. nonOpaque stops the
     * block from hiding the faces of adjacent blocks.
     */
    public static final class_2248 OXYGEN_PIPE = register("oxygen_pipe", new OxygenPipeBlock(class_4970.class_2251.method_9637().method_9632(0.3F).method_9626(class_2498.field_11537).method_22488()));
    /**
     * The workbench uses metal settings but at 3.0 hardness and 6.0 resistance, unlike the 1.0 and
     * 10.0 shared by machines.
     */
    public static final class_2248 NASA_WORKBENCH = register("nasa_workbench", new NasaWorkbenchBlock(metal(3.0F, 6.0F)));
    public static final class_2248 LANDING_PAD = register("landing_pad", new LandingPadBlock(metal(1.0F, 10.0F)));
    /**
     * The trailing boolean is the only difference between this wire and the heavy wire on the next
     * line; AluminumWireBlock decides what it changes.
     */
    public static final class_2248 ALUMINUM_WIRE = register("aluminum_wire", new AluminumWireBlock(class_4970.class_2251.method_9637().method_9632(0.2F).method_9626(class_2498.field_11543).method_22488(), false));
    public static final class_2248 HEAVY_ALUMINUM_WIRE = register("heavy_aluminum_wire", new AluminumWireBlock(class_4970.class_2251.method_9637().method_9632(0.2F).method_9626(class_2498.field_11543).method_22488(), true));

    // ---------- Mars ----------
    public static final class_2248 MARS_SURFACE = register("mars_surface", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15987).method_9629(0.5F, 2.5F).method_9626(class_2498.field_11529)));
    /**
     * Mars surface and middle mirror moon turf and dirt: inline settings, no requiresTool,
     * hardness 0.5 and resistance 2.5, with the Mars map color.
     */
    public static final class_2248 MARS_MIDDLE = register("mars_middle", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_15987).method_9629(0.5F, 2.5F).method_9626(class_2498.field_11529)));
    public static final class_2248 MARS_STONE = register("mars_stone", new class_2248(mars(2.2F, 6.0F)));
    /**
     * Mars stone and cobblestone share identical settings of 2.2 hardness and 6.0 resistance, so
     * only their names and the blocks derived from them tell them apart.
     */
    public static final class_2248 MARS_COBBLESTONE = register("mars_cobblestone", new class_2248(mars(2.2F, 6.0F)));
    public static final class_2248 MARS_DUNGEON_BRICK = register("mars_dungeon_brick", new class_2248(mars(4.0F, 40.0F)));
    /**
     * Mars ores use 4.0 hardness and 6.0 resistance, while the moon ores above use 5.0 and 2.5.
     */
    public static final class_2248 MARS_COPPER_ORE = register("mars_copper_ore", new class_2248(mars(4.0F, 6.0F)));
    public static final class_2248 MARS_TIN_ORE = register("mars_tin_ore", new class_2248(mars(4.0F, 6.0F)));
    public static final class_2248 MARS_IRON_ORE = register("mars_iron_ore", new class_2248(mars(4.0F, 6.0F)));
    public static final class_2248 DESH_ORE = register("desh_ore", new class_2248(mars(4.0F, 6.0F)));
    /**
     * The desh storage block uses metal instead of mars settings, so it takes the metal color and
     * sound like the other storage blocks.
     */
    public static final class_2248 DESH_BLOCK = register("desh_block", new class_2248(metal(5.0F, 10.0F)));
    /**
     * Mars stairs follow the moon pattern. Their slabs and walls are declared much later, which is
     * legal because the base fields already exist by then.
     */
    public static final class_2248 MARS_COBBLESTONE_STAIRS = register("mars_cobblestone_stairs", new class_2510(MARS_COBBLESTONE.method_9564(), class_4970.class_2251.method_9630(MARS_COBBLESTONE)));
    public static final class_2248 MARS_DUNGEON_BRICK_STAIRS = register("mars_dungeon_brick_stairs", new class_2510(MARS_DUNGEON_BRICK.method_9564(), class_4970.class_2251.method_9630(MARS_DUNGEON_BRICK)));

    // ---------- Venus ----------
    public static final class_2248 VENUS_SOFT_ROCK = register("venus_soft_rock", new class_2248(venus(1.5F, 6.0F)));
    /**
     * Venus hard and volcanic rock use 2.2 hardness, above the 1.5 of soft rock, pumice and
     * scorched rock; all use 6.0 resistance.
     */
    public static final class_2248 VENUS_HARD_ROCK = register("venus_hard_rock", new class_2248(venus(2.2F, 6.0F)));
    public static final class_2248 VENUS_VOLCANIC_ROCK = register("venus_volcanic_rock", new class_2248(venus(2.2F, 6.0F)));
    public static final class_2248 PUMICE = register("pumice", new class_2248(venus(1.5F, 6.0F)));
    public static final class_2248 SCORCHED_VENUS_ROCK = register("scorched_venus_rock", new class_2248(venus(1.5F, 6.0F)));
    public static final class_2248 VENUS_DUNGEON_BRICK = register("venus_dungeon_brick", new class_2248(venus(4.0F, 40.0F)));
    /**
     * A second dungeon brick with settings identical to the first, separated only by registry
     * name.
     */
    public static final class_2248 VENUS_DUNGEON_BRICK_2 = register("venus_dungeon_brick_2", new class_2248(venus(4.0F, 40.0F)));
    /**
     * Venus ores all share 4.0 hardness and 6.0 resistance, matching the Mars ores.
     */
    public static final class_2248 VENUS_ALUMINUM_ORE = register("venus_aluminum_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 VENUS_COPPER_ORE = register("venus_copper_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 VENUS_TIN_ORE = register("venus_tin_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 VENUS_SILICON_ORE = register("venus_silicon_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 VENUS_QUARTZ_ORE = register("venus_quartz_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 GALENA_ORE = register("galena_ore", new class_2248(venus(4.0F, 6.0F)));
    public static final class_2248 SOLAR_ORE = register("solar_ore", new class_2248(venus(4.0F, 6.0F)));
    /**
     * The lead storage block uses metal settings like the other storage blocks, not venus.
     */
    public static final class_2248 LEAD_BLOCK = register("lead_block", new class_2248(metal(5.0F, 10.0F)));

    // ---------- Asteroids ----------
    public static final class_2248 ASTEROID_ROCK = register("asteroid_rock", new class_2248(asteroid(3.0F, 10.0F)));
    /**
     * The three asteroid rock variants are identical apart from their names, each at 3.0 hardness
     * and 10.0 resistance.
     */
    public static final class_2248 ASTEROID_ROCK_1 = register("asteroid_rock_1", new class_2248(asteroid(3.0F, 10.0F)));
    public static final class_2248 ASTEROID_ROCK_2 = register("asteroid_rock_2", new class_2248(asteroid(3.0F, 10.0F)));
    /**
     * Asteroid ores raise hardness to 5.0 and keep 10.0 resistance.
     */
    public static final class_2248 ASTEROID_ALUMINUM_ORE = register("asteroid_aluminum_ore", new class_2248(asteroid(5.0F, 10.0F)));
    public static final class_2248 ILMENITE_ORE = register("ilmenite_ore", new class_2248(asteroid(5.0F, 10.0F)));
    public static final class_2248 ASTEROID_IRON_ORE = register("asteroid_iron_ore", new class_2248(asteroid(5.0F, 10.0F)));
    public static final class_2248 DARK_DECORATION_BLOCK = register("dark_decoration_block", new class_2248(asteroid(3.0F, 10.0F)));
    /**
     * The titanium storage block uses metal settings like the other storage blocks.
     */
    public static final class_2248 TITANIUM_BLOCK = register("titanium_block", new class_2248(metal(5.0F, 10.0F)));

    // ---------- Core industry ----------
    public static final class_2248 DENSE_ICE = register("dense_ice", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16016).method_9629(1.0F, 10.0F).method_9628(0.98F).method_9626(class_2498.field_11537)));
    /**
     * The spout reuses the soft-rock venus settings of 1.5 and 6.0 but uses its own block class.
     */
    public static final class_2248 SPOUT = register("spout", new VenusBlocks.SpoutBlock(venus(1.5F, 6.0F)));
    public static final class_2248 GEOTHERMAL_GENERATOR = register("geothermal_generator", machine(s -> new MachineBlock(s, () -> GCBlockEntities.GEOTHERMAL_GENERATOR, GeothermalGeneratorBlockEntity::new)));
    /**
     * The crashed probe chains nonOpaque onto metal settings, so neighboring faces stay visible.
     */
    public static final class_2248 CRASHED_PROBE = register("crashed_probe", new VenusBlocks.CrashedProbeBlock(metal(3.0F, 10.0F).method_22488()));
    /**
     * The solar array module is a plain block with machine-like strength but no block entity of
     * its own.
     */
    public static final class_2248 SOLAR_ARRAY_MODULE = register("solar_array_module", new class_2248(metal(1.0F, 10.0F)));
    public static final class_2248 SOLAR_ARRAY_CONTROLLER = register("solar_array_controller", machine(s -> new MachineBlock(s, () -> GCBlockEntities.SOLAR_ARRAY_CONTROLLER, SolarArrayControllerBlockEntity::new)));
    /**
     * Goes through machine like the others but builds a LaserTurretBlock, which takes the same
     * settings, type supplier and constructor arguments as MachineBlock.
     */
    public static final class_2248 LASER_TURRET = register("laser_turret", machine(s -> new VenusBlocks.LaserTurretBlock(s, () -> GCBlockEntities.LASER_TURRET, LaserTurretBlockEntity::new)));
    /**
     * Light level is computed per state: 15 when the GLOWING property is true and 0 otherwise, so
     * switching that property turns the light on and off. The property is read only when light is
     * evaluated, so WebTorchBlock must define it on its states. noCollision lets entities pass
     * through.
     */
    public static final class_2248 WEB_TORCH = register("web_torch", new VenusBlocks.WebTorchBlock(class_4970.class_2251.method_9637().method_9632(0.1F).method_9634().method_22488().method_9626(class_2498.field_11543).method_9631(s -> s.method_11654(VenusBlocks.WebTorchBlock.GLOWING) ? 15 : 0)));
    /**
     * The vine always emits light 15, receives random ticks, has no collision and is destroyed
     * rather than pushed by pistons.
     */
    public static final class_2248 CAVERNOUS_VINE = register("cavernous_vine", new MarsBlocks.CavernousVineBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16004).method_9632(0.1F).method_9634().method_22488().method_9640().method_9626(class_2498.field_23083).method_9631(s -> 15).method_50012(class_3619.field_15971)));
    /**
     * The slimeling egg uses a single 0.75 strength for both values. The creeper egg below uses
     * 3.0 hardness with 9.0 resistance; both are nonOpaque.
     */
    public static final class_2248 SLIMELING_EGG = register("slimeling_egg", new MarsBlocks.SlimelingEggBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16020).method_9632(0.75F).method_22488().method_9626(class_2498.field_11544)));
    public static final class_2248 CREEPER_EGG = register("creeper_egg", new MarsBlocks.CreeperEggBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_15995).method_9629(3.0F, 9.0F).method_22488().method_9626(class_2498.field_11544)));
    public static final class_2248 TERRAFORMER = register("terraformer", machine(s -> new MachineBlock(s, () -> GCBlockEntities.TERRAFORMER, TerraformerBlockEntity::new)));

    /**
     * The cryogenic chamber uses 1.8 hardness instead of the machine default of 1.0, and adds
     * nonOpaque.
     */
    public static final class_2248 CRYOGENIC_CHAMBER = register("cryogenic_chamber", new MarsBlocks.CryogenicChamberBlock(metal(1.8F, 10.0F).method_22488()));
    /**
     * The three gas machines use entity classes nested in GasMachines and otherwise follow the
     * MachineBlock pattern above.
     */
    public static final class_2248 WATER_ELECTROLYZER = register("water_electrolyzer", machine(s -> new MachineBlock(s, () -> GCBlockEntities.WATER_ELECTROLYZER, GasMachines.ElectrolyzerBlockEntity::new)));
    public static final class_2248 METHANE_SYNTHESIZER = register("methane_synthesizer", machine(s -> new MachineBlock(s, () -> GCBlockEntities.METHANE_SYNTHESIZER, GasMachines.MethaneSynthesizerBlockEntity::new)));
    public static final class_2248 GAS_LIQUEFIER = register("gas_liquefier", machine(s -> new MachineBlock(s, () -> GCBlockEntities.GAS_LIQUEFIER, GasMachines.GasLiquefierBlockEntity::new)));
    public static final class_2248 LAUNCH_CONTROLLER = register("launch_controller", machine(s -> new MachineBlock(s, () -> GCBlockEntities.LAUNCH_CONTROLLER, LaunchControllerBlockEntity::new)));
    public static final class_2248 CARGO_LOADER = register("cargo_loader", machine(s -> new MachineBlock(s, () -> GCBlockEntities.CARGO_LOADER, CargoLoaderBlockEntity::new)));
    /**
     * A separate block that reuses the CARGO_LOADER type supplier and the CargoLoaderBlockEntity
     * constructor, so placing it creates the same entity class as the loader.
     */
    public static final class_2248 CARGO_UNLOADER = register("cargo_unloader", machine(s -> new MachineBlock(s, () -> GCBlockEntities.CARGO_LOADER, CargoLoaderBlockEntity::new)));
    public static final class_2248 WALKWAY = register("walkway", new AsteroidBlocks.WalkwayBlock(metal(1.0F, 10.0F).method_22488()));
    /**
     * Registered directly, so it has no ITEM_BLOCKS entry. It has no collision, ticks randomly,
     * breaks instantly and is destroyed by pistons.
     */
    public static final class_2248 SPACE_WART = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("space_wart"), new AsteroidBlocks.SpaceWartBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16014).method_9634().method_9640().method_9618().method_9626(class_2498.field_17581).method_50012(class_3619.field_15971)));
    /**
     * The reflector and the receiver share settings and class, and differ only in the boolean
     * passed to BeamNodeBlock.
     */
    public static final class_2248 BEAM_REFLECTOR = register("beam_reflector", new AsteroidBlocks.BeamNodeBlock(metal(1.0F, 10.0F).method_22488(), false));
    public static final class_2248 BEAM_RECEIVER = register("beam_receiver", new AsteroidBlocks.BeamNodeBlock(metal(1.0F, 10.0F).method_22488(), true));
    public static final class_2248 SHORT_RANGE_TELEPAD = register("short_range_telepad", new AsteroidBlocks.TelepadBlock(metal(3.0F, 10.0F).method_22488()));
    /**
     * Registered directly, with dropsNothing, so the block has no ITEM_BLOCKS entry and yields no
     * loot when broken.
     */
    public static final class_2248 TELEPAD_FAKE = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("telepad_fake"), new AsteroidBlocks.TelepadFakeBlock(metal(3.0F, 10.0F).method_22488().method_42327()));

    // ---------- Space miner base ----------
    public static final class_2248 MINER_BASE = register("miner_base", new MinerBaseBlocks.PartBlock(metal(3.0F, 10.0F)));
    /**
     * The full and proxy blocks are registered directly with dropsNothing and nonOpaque. Of the
     * three miner base blocks, only the part block above is listed in ITEM_BLOCKS.
     */
    public static final class_2248 MINER_BASE_FULL = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("miner_base_full"), new MinerBaseBlocks.FullBlock(metal(3.0F, 10.0F).method_22488().method_42327()));
    public static final class_2248 MINER_BASE_PROXY = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("miner_base_proxy"), new MinerBaseBlocks.ProxyBlock(metal(3.0F, 10.0F).method_22488().method_42327()));

    // ---------- Core extras ----------
    public static final class_2248 ELECTRIC_COMPRESSOR = register("electric_compressor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.ELECTRIC_COMPRESSOR, ExtraMachines.ElectricCompressorBlockEntity::new)));
    /**
     * The registry name is electric_arc_furnace although the field and the type supplier are named
     * ARC_FURNACE, so lookups by id must use the longer name.
     */
    public static final class_2248 ARC_FURNACE = register("electric_arc_furnace", machine(s -> new MachineBlock(s, () -> GCBlockEntities.ARC_FURNACE, ExtraMachines.ArcFurnaceBlockEntity::new)));
    public static final class_2248 OXYGEN_STORAGE_MODULE = register("oxygen_storage_module", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_STORAGE_MODULE, ExtraMachines.OxygenStorageModuleBlockEntity::new)));
    public static final class_2248 OXYGEN_DECOMPRESSOR = register("oxygen_decompressor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.OXYGEN_DECOMPRESSOR, ExtraMachines.OxygenDecompressorBlockEntity::new)));
    public static final class_2248 DECONSTRUCTOR = register("deconstructor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.DECONSTRUCTOR, ExtraMachines.DeconstructorBlockEntity::new)));
    /**
     * The frame is a plain block; only the controller on the next line has its own class.
     */
    public static final class_2248 AIR_LOCK_FRAME = register("air_lock_frame", new class_2248(metal(4.0F, 10.0F)));
    public static final class_2248 AIR_LOCK_CONTROLLER = register("air_lock_controller", new CoreExtraBlocks.AirLockControllerBlock(metal(4.0F, 10.0F)));
    // Registered without an item.
    public static final class_2248 AIR_LOCK_SEAL = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("air_lock_seal"), new CoreExtraBlocks.AirLockSealBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16026).method_9629(-1.0F, 3600000.0F).method_42327().method_9626(class_2498.field_11533)));
    public static final class_2248 OXYGEN_DETECTOR = register("oxygen_detector", new CoreExtraBlocks.OxygenDetectorBlock(metal(1.0F, 10.0F)));
    /**
     * Every state emits light 12, whatever properties EmergencyBoxBlock defines.
     */
    public static final class_2248 EMERGENCY_BOX = register("emergency_box", new CoreExtraBlocks.EmergencyBoxBlock(metal(4.0F, 10.0F).method_9631(s -> 12).method_22488()));
    public static final class_2248 PLATFORM = register("platform", new CoreExtraBlocks.PlatformBlock(metal(1.0F, 10.0F).method_22488()));
    public static final class_2248 GRATING = register("grating", new CoreExtraBlocks.GratingBlock(metal(1.0F, 10.0F).method_22488()));
    /**
     * The lamp breaks almost at once, at 0.1 hardness and 1.0 resistance, and always emits light
     * 15.
     */
    public static final class_2248 ARC_LAMP = register("arc_lamp", new CoreExtraBlocks.ArcLampBlock(metal(0.1F, 1.0F).method_9631(s -> 15).method_22488()));
    /**
     * Registered directly, with no collision, instant breaking, light 12 and piston destruction.
     */
    public static final class_2248 GLOWSTONE_TORCH = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("glowstone_torch"), new CoreExtraBlocks.GlowstoneTorchBlock(class_4970.class_2251.method_9637().method_9634().method_9618().method_9631(s -> 12).method_9626(class_2498.field_11547).method_50012(class_3619.field_15971)));
    /**
     * dropsLike makes the wall variant use the standing torch's loot, so the standing torch must
     * be declared above. The wall torch's other settings repeat the standing torch's instead of
     * copying them.
     */
    public static final class_2248 GLOWSTONE_WALL_TORCH = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("glowstone_wall_torch"), new CoreExtraBlocks.GlowstoneWallTorchBlock(class_4970.class_2251.method_9637().method_9634().method_9618().method_9631(s -> 12).method_9626(class_2498.field_11547).method_50012(class_3619.field_15971).method_16228(GLOWSTONE_TORCH)));
    public static final class_2248 SPACE_GLASS_CLEAR = register("space_glass_clear", new SpaceGlassBlock(glass(1.5F)));
    public static final class_2248 SPACE_GLASS_VANILLA = register("space_glass_vanilla", new SpaceGlassBlock(glass(1.5F)));
    /**
     * Clear and vanilla space glass are both glass(1.5F), giving 1.5 hardness and 6.0 resistance;
     * strong glass gives 6.0 and 24.0.
     */
    public static final class_2248 SPACE_GLASS_STRONG = register("space_glass_strong", new SpaceGlassBlock(glass(6.0F)));
    /**
     * The square, spotlight and linear panels emit light 15 for every state; the two sf panels
     * below emit 10.
     */
    public static final class_2248 PANEL_LIGHTING_SQUARE = register("panel_lighting_square", new class_2248(metal(1.0F, 10.0F).method_9631(s -> 15)));
    public static final class_2248 PANEL_LIGHTING_SPOTLIGHT = register("panel_lighting_spotlight", new class_2248(metal(1.0F, 10.0F).method_9631(s -> 15)));
    public static final class_2248 PANEL_LIGHTING_LINEAR = register("panel_lighting_linear", new class_2248(metal(1.0F, 10.0F).method_9631(s -> 15)));
    public static final class_2248 PANEL_LIGHTING_SF = register("panel_lighting_sf", new class_2248(metal(1.0F, 10.0F).method_9631(s -> 10)));
    public static final class_2248 PANEL_LIGHTING_SFDIAG = register("panel_lighting_sfdiag", new class_2248(metal(1.0F, 10.0F).method_9631(s -> 10)));

    // ---------- Meteor, tank, buggy pad and enclosed conduits ----------
    public static final class_2248 FALLEN_METEOR = register("fallen_meteor", new FallenMeteorBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(40.0F, 6.0F).method_29292().method_9631(s -> 5).method_9626(class_2498.field_11544)));
    /**
     * The fluid tank uses metal settings at 3.0 hardness with nonOpaque, unlike the plain machine
     * default.
     */
    public static final class_2248 FLUID_TANK = register("fluid_tank", new FluidTankBlock(metal(3.0F, 10.0F).method_22488()));
    /**
     * The buggy pad uses the Buggy subclass with the landing pad's 1.0 and 10.0 metal settings.
     */
    public static final class_2248 BUGGY_FUELING_PAD = register("buggy_fueling_pad", new LandingPadBlock.Buggy(metal(1.0F, 10.0F)));
    /**
     * Enclosed conduits use metal settings without nonOpaque, so they render as full opaque
     * blocks, unlike the walkway conduits further down. The boolean separates the normal and heavy
     * wire variants.
     */
    public static final class_2248 ENCLOSED_ALUMINUM_WIRE = register("enclosed_aluminum_wire", new EnclosedBlocks.Wire(metal(1.0F, 10.0F), false));
    public static final class_2248 ENCLOSED_HEAVY_ALUMINUM_WIRE = register("enclosed_heavy_aluminum_wire", new EnclosedBlocks.Wire(metal(1.0F, 10.0F), true));
    public static final class_2248 ENCLOSED_OXYGEN_PIPE = register("enclosed_oxygen_pipe", new EnclosedBlocks.OxygenPipe(metal(1.0F, 10.0F)));

    // ---------- Decorative and utility blocks ----------
    public static final class_2248 SPIN_THRUSTER = register("spin_thruster", new SpinThrusterBlock(metal(1.0F, 10.0F).method_22488()));
    /**
     * The telemetry block, the screen and the decorative blocks below all use metal settings; only
     * the concealed redstone, repeater and player detector raise hardness to 1.5.
     */
    public static final class_2248 TELEMETRY = register("telemetry", new TelemetryBlocks.TelemetryBlock(metal(1.0F, 10.0F)));
    public static final class_2248 VIEW_SCREEN = register("view_screen", new TelemetryBlocks.ScreenBlock(metal(1.0F, 10.0F)));
    public static final class_2248 PAINTER = register("painter", new DecorBlocks.PainterBlock(metal(1.0F, 10.0F)));
    public static final class_2248 MAGNETIC_TABLE = register("magnetic_table", new DecorBlocks.MagneticTableBlock(metal(1.0F, 10.0F)));
    public static final class_2248 CONCEALED_REDSTONE = register("concealed_redstone", new DecorBlocks.ConcealedRedstoneBlock(metal(1.5F, 10.0F)));
    public static final class_2248 CONCEALED_REPEATER = register("concealed_repeater", new DecorBlocks.ConcealedRepeaterBlock(metal(1.5F, 10.0F)));
    public static final class_2248 PLAYER_DETECTOR = register("player_detector", new DecorBlocks.PlayerDetectorBlock(metal(1.5F, 10.0F)));

    // ---------- Walkway conduits and energy storage cluster ----------
    public static final class_2248 WALKWAY_WIRE = register("walkway_wire", new WalkwayConduits.Wire(metal(1.0F, 10.0F).method_22488()));
    /**
     * Walkway conduits add nonOpaque to the machine-strength metal settings, so neighboring faces
     * stay visible.
     */
    public static final class_2248 WALKWAY_PIPE = register("walkway_pipe", new WalkwayConduits.Pipe(metal(1.0F, 10.0F).method_22488()));
    /**
     * Built like ENERGY_STORAGE_MODULE, from the same EnergyStorageBlock constructor; only the
     * registry name differs.
     */
    public static final class_2248 ENERGY_STORAGE_CLUSTER = register("energy_storage_cluster", machine(EnergyStorageBlock::new));

    // ---------- Switchable wires, dish, Mars slabs and walls, parachest ----------
    public static final class_2248 SWITCHABLE_ALUMINUM_WIRE = register("switchable_aluminum_wire", new FinalBlocks.SwitchableWire(class_4970.class_2251.method_9637().method_9632(0.2F).method_9626(class_2498.field_11543).method_22488(), false));
    /**
     * Switchable wires repeat the aluminum wire's inline settings exactly, and the boolean again
     * separates the normal and heavy variants.
     */
    public static final class_2248 SWITCHABLE_HEAVY_ALUMINUM_WIRE = register("switchable_heavy_aluminum_wire", new FinalBlocks.SwitchableWire(class_4970.class_2251.method_9637().method_9632(0.2F).method_9626(class_2498.field_11543).method_22488(), true));
    /**
     * Uses the ELECTRIC_COMPRESSOR type supplier and constructor, so it creates the same entity
     * class as the electric compressor block.
     */
    public static final class_2248 ADVANCED_COMPRESSOR = register("advanced_compressor", machine(s -> new MachineBlock(s, () -> GCBlockEntities.ELECTRIC_COMPRESSOR, ExtraMachines.ElectricCompressorBlockEntity::new)));
    public static final class_2248 DISH = register("dish", new FinalBlocks.DishBlock(metal(1.0F, 10.0F).method_22488()));
    /**
     * Mars slabs and walls copy the cobblestone and dungeon brick settings declared in the Mars
     * section, using the same slab and wall pattern as the moon blocks.
     */
    public static final class_2248 MARS_COBBLESTONE_SLAB = register("mars_cobblestone_slab", new class_2482(class_4970.class_2251.method_9630(MARS_COBBLESTONE)));
    public static final class_2248 MARS_COBBLESTONE_WALL = register("mars_cobblestone_wall", new class_2544(class_4970.class_2251.method_9630(MARS_COBBLESTONE).method_51369()));
    public static final class_2248 MARS_DUNGEON_BRICK_SLAB = register("mars_dungeon_brick_slab", new class_2482(class_4970.class_2251.method_9630(MARS_DUNGEON_BRICK)));
    public static final class_2248 MARS_DUNGEON_BRICK_WALL = register("mars_dungeon_brick_wall", new class_2544(class_4970.class_2251.method_9630(MARS_DUNGEON_BRICK).method_51369()));
    /**
     * Registered directly, so it has no ITEM_BLOCKS entry, and dropsNothing gives it no loot. The
     * single 3.0 strength sets both hardness and resistance.
     */
    public static final class_2248 PARACHEST = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("parachest"), new ParachestBlock(class_4970.class_2251.method_9637().method_9632(3.0F).method_9626(class_2498.field_11547).method_22488().method_42327()));

    // ---------- Admin blocks ----------
    public static final class_2248 SPACE_STATION_BASE = register("space_station_base", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(-1.0F, 3600000.0F).method_9626(class_2498.field_11533).method_42327()));
    /**
     * Treasure chests are unbreakable, with hardness -1 and resistance 3600000. Unlike the space
     * station base above, they do not use dropsNothing. No tier is passed to TreasureChestBlock
     * here, so the tiers are built identically and differ only by registry name.
     */
    public static final class_2248 TREASURE_CHEST_T2 = register("treasure_chest_tier_2", new TreasureChestBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(-1.0F, 3600000.0F).method_9626(class_2498.field_11533).method_22488()));
    public static final class_2248 TREASURE_CHEST_T3 = register("treasure_chest_tier_3", new TreasureChestBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(-1.0F, 3600000.0F).method_9626(class_2498.field_11533).method_22488()));

    // Blocks registered without an item, and fluid blocks
    public static final class_2248 UNLIT_TORCH = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("unlit_torch"), new UnlitTorchBlock.Standing(class_4970.class_2251.method_9630(class_2246.field_10336).method_9631(s -> 0).method_9640()));
    /**
     * Both unlit torches copy the matching vanilla torch settings first, then override light to 0
     * and enable random ticks; later calls override the copied values. The wall variant drops like
     * UNLIT_TORCH, which is why it is declared second.
     */
    public static final class_2248 UNLIT_WALL_TORCH = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("unlit_wall_torch"), new UnlitTorchBlock.Wall(class_4970.class_2251.method_9630(class_2246.field_10099).method_9631(s -> 0).method_9640().method_16228(UNLIT_TORCH)));
    // Registered without an item.
    public static final class_2248 BOSS_SPAWNER = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("boss_spawner"), new BossSpawnerBlock(class_4970.class_2251.method_9637().method_9629(-1.0F, 3600000.0F).method_42327().method_9634().method_22488()));

    /**
     * Declared after tier 3 and after the unlit torches, so its registration and its ITEM_BLOCKS
     * entry come after theirs.
     */
    public static final class_2248 TREASURE_CHEST_T1 = register("treasure_chest_tier_1", new TreasureChestBlock(class_4970.class_2251.method_9637().method_31710(class_3620.field_16005).method_9629(-1.0F, 3600000.0F).method_9626(class_2498.field_11533).method_22488()));
    /**
     * Fluid blocks copy the vanilla water block settings and override only the map color. Reading
     * GCFluids.OIL here initializes GCFluids if it is not yet initialized; if that initialization
     * in turn read this field, it would see null.
     */
    public static final class_2248 OIL = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("oil"), new class_2404(GCFluids.OIL, class_4970.class_2251.method_9630(class_2246.field_10382).method_31710(class_3620.field_16009)));
    public static final class_2248 FUEL = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("fuel"), new class_2404(GCFluids.FUEL, class_4970.class_2251.method_9630(class_2246.field_10382).method_31710(class_3620.field_16010)));
    /**
     * Sulphuric acid uses its own block class with the fluid passed in, and every state emits
     * light 1.
     */
    public static final class_2248 SULPHURIC_ACID = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("sulphuric_acid"), new VenusBlocks.SulphuricAcidBlock(GCFluids.SULPHURIC_ACID, class_4970.class_2251.method_9630(class_2246.field_10382).method_31710(class_3620.field_16001).method_9631(s -> 1)));
    /**
     * The sludge block emits light 15 for every state and uses the same water-copy pattern with
     * its own map color.
     */
    public static final class_2248 BACTERIAL_SLUDGE = class_2378.method_10230(class_7923.field_41175, Galacticraft.id("bacterial_sludge"), new MarsBlocks.SludgeBlock(GCFluids.BACTERIAL_SLUDGE, class_4970.class_2251.method_9630(class_2246.field_10382).method_31710(class_3620.field_16004).method_9631(s -> 15)));

    /**
     * The private constructor means the class cannot be instantiated and only holds static fields.
     */
    private GCBlocks() {}

    /**
     * Has no body: calling any static method forces class initialization, which runs every field
     * initializer above and so every registration. Later calls have no further effect, because a
     * class is initialized only once per class loader.
     */
    public static void init() {}
}
