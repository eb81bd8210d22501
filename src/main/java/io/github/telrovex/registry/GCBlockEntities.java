/*
 * Creates one block entity type for each machine or special block and keeps it as a public
 * constant, so blocks and other code can create or match those block entities. Every constant goes
 * through register, which builds the type from a constructor reference and the blocks allowed to
 * host it, then stores it in the game's block entity type registry under a Galacticraft id. All of
 * this runs as the static fields initialize, in declaration order, the first time the class is
 * touched. The block arguments are GCBlocks constants, so reading them initializes GCBlocks before
 * any type here is built.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.DecorBlocks;
import io.github.telrovex.block.FinalBlocks;
import io.github.telrovex.block.FluidTankBlock;
import io.github.telrovex.block.ParachestBlock;
import io.github.telrovex.block.TelemetryBlocks;
import io.github.telrovex.block.entity.AirLockControllerBlockEntity;
import io.github.telrovex.block.entity.BeamNodeBlockEntity;
import io.github.telrovex.block.entity.BossSpawnerBlockEntity;
import io.github.telrovex.block.entity.CargoLoaderBlockEntity;
import io.github.telrovex.block.entity.CircuitFabricatorBlockEntity;
import io.github.telrovex.block.entity.CoalGeneratorBlockEntity;
import io.github.telrovex.block.entity.CompressorBlockEntity;
import io.github.telrovex.block.entity.CrashedProbeBlockEntity;
import io.github.telrovex.block.entity.ElectricFurnaceBlockEntity;
import io.github.telrovex.block.entity.EnergyStorageModuleBlockEntity;
import io.github.telrovex.block.entity.ExtraMachines;
import io.github.telrovex.block.entity.FuelLoaderBlockEntity;
import io.github.telrovex.block.entity.GasMachines;
import io.github.telrovex.block.entity.GeothermalGeneratorBlockEntity;
import io.github.telrovex.block.entity.LaserTurretBlockEntity;
import io.github.telrovex.block.entity.LaunchControllerBlockEntity;
import io.github.telrovex.block.entity.MinerBaseBlockEntity;
import io.github.telrovex.block.entity.OxygenCollectorBlockEntity;
import io.github.telrovex.block.entity.OxygenCompressorBlockEntity;
import io.github.telrovex.block.entity.OxygenDistributorBlockEntity;
import io.github.telrovex.block.entity.OxygenSealerBlockEntity;
import io.github.telrovex.block.entity.RefineryBlockEntity;
import io.github.telrovex.block.entity.ShortRangeTelepadBlockEntity;
import io.github.telrovex.block.entity.SlimelingEggBlockEntity;
import io.github.telrovex.block.entity.SolarArrayControllerBlockEntity;
import io.github.telrovex.block.entity.SolarPanelBlockEntity;
import io.github.telrovex.block.entity.TerraformerBlockEntity;
import io.github.telrovex.block.entity.TreasureChestBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

/**
 * Each field holds the object that the registry returned, which is the same instance it stored, so
 * these constants can be compared directly with the type of a live block entity.
 */
public final class GCBlockEntities {
    /**
     * The string becomes the path of the id. The constructor reference is how the game builds a
     * fresh block entity for one of the listed blocks. The trailing blocks are the only blocks
     * this type is valid for.
     */
    public static final class_2591<CoalGeneratorBlockEntity> COAL_GENERATOR = register("coal_generator", CoalGeneratorBlockEntity::new, GCBlocks.COAL_GENERATOR);
    public static final class_2591<CompressorBlockEntity> COMPRESSOR = register("compressor", CompressorBlockEntity::new, GCBlocks.COMPRESSOR);
    public static final class_2591<OxygenCollectorBlockEntity> OXYGEN_COLLECTOR = register("oxygen_collector", OxygenCollectorBlockEntity::new, GCBlocks.OXYGEN_COLLECTOR);
    public static final class_2591<OxygenCompressorBlockEntity> OXYGEN_COMPRESSOR = register("oxygen_compressor", OxygenCompressorBlockEntity::new, GCBlocks.OXYGEN_COMPRESSOR);
    public static final class_2591<RefineryBlockEntity> REFINERY = register("refinery", RefineryBlockEntity::new, GCBlocks.REFINERY);
    public static final class_2591<FuelLoaderBlockEntity> FUEL_LOADER = register("fuel_loader", FuelLoaderBlockEntity::new, GCBlocks.FUEL_LOADER);
    public static final class_2591<CircuitFabricatorBlockEntity> CIRCUIT_FABRICATOR = register("circuit_fabricator", CircuitFabricatorBlockEntity::new, GCBlocks.CIRCUIT_FABRICATOR);
    public static final class_2591<ElectricFurnaceBlockEntity> ELECTRIC_FURNACE = register("electric_furnace", ElectricFurnaceBlockEntity::new, GCBlocks.ELECTRIC_FURNACE);
    /**
     * Both panel blocks share this one type, so a panel's block entity cannot tell basic from
     * advanced by its type alone.
     */
    public static final class_2591<SolarPanelBlockEntity> SOLAR_PANEL = register("solar_panel", SolarPanelBlockEntity::new, GCBlocks.BASIC_SOLAR_PANEL, GCBlocks.ADVANCED_SOLAR_PANEL);
    /**
     * The module and the cluster share one type, so any difference between them must come from the
     * block rather than the type.
     */
    public static final class_2591<EnergyStorageModuleBlockEntity> ENERGY_STORAGE_MODULE = register("energy_storage_module", EnergyStorageModuleBlockEntity::new, GCBlocks.ENERGY_STORAGE_MODULE, GCBlocks.ENERGY_STORAGE_CLUSTER);
    public static final class_2591<OxygenDistributorBlockEntity> OXYGEN_DISTRIBUTOR = register("oxygen_distributor", OxygenDistributorBlockEntity::new, GCBlocks.OXYGEN_DISTRIBUTOR);
    public static final class_2591<OxygenSealerBlockEntity> OXYGEN_SEALER = register("oxygen_sealer", OxygenSealerBlockEntity::new, GCBlocks.OXYGEN_SEALER);
    public static final class_2591<BossSpawnerBlockEntity> BOSS_SPAWNER = register("boss_spawner", BossSpawnerBlockEntity::new, GCBlocks.BOSS_SPAWNER);
    /**
     * All three chest tiers map to a single type, so the tier is not recorded in the type.
     */
    public static final class_2591<TreasureChestBlockEntity> TREASURE_CHEST = register("treasure_chest", TreasureChestBlockEntity::new, GCBlocks.TREASURE_CHEST_T1, GCBlocks.TREASURE_CHEST_T2, GCBlocks.TREASURE_CHEST_T3);
    public static final class_2591<GeothermalGeneratorBlockEntity> GEOTHERMAL_GENERATOR = register("geothermal_generator", GeothermalGeneratorBlockEntity::new, GCBlocks.GEOTHERMAL_GENERATOR);
    public static final class_2591<SolarArrayControllerBlockEntity> SOLAR_ARRAY_CONTROLLER = register("solar_array_controller", SolarArrayControllerBlockEntity::new, GCBlocks.SOLAR_ARRAY_CONTROLLER);
    public static final class_2591<LaserTurretBlockEntity> LASER_TURRET = register("laser_turret", LaserTurretBlockEntity::new, GCBlocks.LASER_TURRET);
    public static final class_2591<CrashedProbeBlockEntity> CRASHED_PROBE = register("crashed_probe", CrashedProbeBlockEntity::new, GCBlocks.CRASHED_PROBE);
    public static final class_2591<SlimelingEggBlockEntity> SLIMELING_EGG = register("slimeling_egg", SlimelingEggBlockEntity::new, GCBlocks.SLIMELING_EGG);
    public static final class_2591<TerraformerBlockEntity> TERRAFORMER = register("terraformer", TerraformerBlockEntity::new, GCBlocks.TERRAFORMER);
    /**
     * The gas machine entities are nested classes of GasMachines, and each one gets its own type
     * and id.
     */
    public static final class_2591<GasMachines.ElectrolyzerBlockEntity> WATER_ELECTROLYZER = register("water_electrolyzer", GasMachines.ElectrolyzerBlockEntity::new, GCBlocks.WATER_ELECTROLYZER);
    public static final class_2591<GasMachines.MethaneSynthesizerBlockEntity> METHANE_SYNTHESIZER = register("methane_synthesizer", GasMachines.MethaneSynthesizerBlockEntity::new, GCBlocks.METHANE_SYNTHESIZER);
    public static final class_2591<GasMachines.GasLiquefierBlockEntity> GAS_LIQUEFIER = register("gas_liquefier", GasMachines.GasLiquefierBlockEntity::new, GCBlocks.GAS_LIQUEFIER);
    public static final class_2591<LaunchControllerBlockEntity> LAUNCH_CONTROLLER = register("launch_controller", LaunchControllerBlockEntity::new, GCBlocks.LAUNCH_CONTROLLER);
    /**
     * The loader and the unloader share one type, so the direction of transfer is not carried by
     * the type.
     */
    public static final class_2591<CargoLoaderBlockEntity> CARGO_LOADER = register("cargo_loader", CargoLoaderBlockEntity::new, GCBlocks.CARGO_LOADER, GCBlocks.CARGO_UNLOADER);
    /**
     * The reflector and the receiver share one beam node type.
     */
    public static final class_2591<BeamNodeBlockEntity> BEAM_NODE = register("beam_node", BeamNodeBlockEntity::new, GCBlocks.BEAM_REFLECTOR, GCBlocks.BEAM_RECEIVER);
    public static final class_2591<ShortRangeTelepadBlockEntity> SHORT_RANGE_TELEPAD = register("short_range_telepad", ShortRangeTelepadBlockEntity::new, GCBlocks.SHORT_RANGE_TELEPAD);

    /**
     * Only the full miner base block is listed, so this type attaches to that block alone.
     */
    public static final class_2591<MinerBaseBlockEntity> MINER_BASE = register("miner_base", MinerBaseBlockEntity::new, GCBlocks.MINER_BASE_FULL);
    /**
     * The electric compressor and the advanced compressor share one type.
     */
    public static final class_2591<ExtraMachines.ElectricCompressorBlockEntity> ELECTRIC_COMPRESSOR = register("electric_compressor", ExtraMachines.ElectricCompressorBlockEntity::new, GCBlocks.ELECTRIC_COMPRESSOR, GCBlocks.ADVANCED_COMPRESSOR);
    /**
     * The registry id is electric_arc_furnace while the field is ARC_FURNACE. Saves and lookups by
     * id use the string, so renaming the field leaves saved data intact, but changing the string
     * gives the type a new id.
     */
    public static final class_2591<ExtraMachines.ArcFurnaceBlockEntity> ARC_FURNACE = register("electric_arc_furnace", ExtraMachines.ArcFurnaceBlockEntity::new, GCBlocks.ARC_FURNACE);
    public static final class_2591<ExtraMachines.OxygenStorageModuleBlockEntity> OXYGEN_STORAGE_MODULE = register("oxygen_storage_module", ExtraMachines.OxygenStorageModuleBlockEntity::new, GCBlocks.OXYGEN_STORAGE_MODULE);
    public static final class_2591<ExtraMachines.OxygenDecompressorBlockEntity> OXYGEN_DECOMPRESSOR = register("oxygen_decompressor", ExtraMachines.OxygenDecompressorBlockEntity::new, GCBlocks.OXYGEN_DECOMPRESSOR);
    public static final class_2591<ExtraMachines.DeconstructorBlockEntity> DECONSTRUCTOR = register("deconstructor", ExtraMachines.DeconstructorBlockEntity::new, GCBlocks.DECONSTRUCTOR);

    public static final class_2591<AirLockControllerBlockEntity> AIR_LOCK_CONTROLLER = register("air_lock_controller", AirLockControllerBlockEntity::new, GCBlocks.AIR_LOCK_CONTROLLER);
    /**
     * The tank's block entity class is nested in its block class, and the same pattern holds for
     * the telemetry, decor, dish and parachest entries below.
     */
    public static final class_2591<FluidTankBlock.TankEntity> FLUID_TANK = register("fluid_tank", FluidTankBlock.TankEntity::new, GCBlocks.FLUID_TANK);
    public static final class_2591<TelemetryBlocks.TelemetryEntity> TELEMETRY = register("telemetry", TelemetryBlocks.TelemetryEntity::new, GCBlocks.TELEMETRY);
    public static final class_2591<TelemetryBlocks.ScreenEntity> VIEW_SCREEN = register("view_screen", TelemetryBlocks.ScreenEntity::new, GCBlocks.VIEW_SCREEN);
    public static final class_2591<DecorBlocks.PainterEntity> PAINTER = register("painter", DecorBlocks.PainterEntity::new, GCBlocks.PAINTER);
    public static final class_2591<DecorBlocks.MagneticTableEntity> MAGNETIC_TABLE = register("magnetic_table", DecorBlocks.MagneticTableEntity::new, GCBlocks.MAGNETIC_TABLE);
    public static final class_2591<FinalBlocks.DishEntity> DISH = register("dish", FinalBlocks.DishEntity::new, GCBlocks.DISH);
    public static final class_2591<ParachestBlock.Entity> PARACHEST = register("parachest", ParachestBlock.Entity::new, GCBlocks.PARACHEST);

    /**
     * Builds the type from the factory and the varargs block list, then registers it under
     * Galacticraft.id(name) and returns the registered object. Null is passed as the data-fixer
     * type, so no data-fixer schema is attached. An empty blocks array would give a type that is
     * valid for no block. A name that is already registered makes registration throw, and that
     * error surfaces while this class is initializing.
     */
    private static <T extends class_2586> class_2591<T> register(String name, class_2591.class_5559<T> factory, class_2248... blocks) {
        return class_2378.method_10230(
                class_7923.field_41181,
                Galacticraft.id(name),
                class_2591.class_2592.method_20528(factory, blocks).method_11034(null)
        );
    }

    /**
     * The body is empty; calling it forces class initialization, which runs every register call
     * above. It has to be called before the game freezes its registries.
     */
    public static void init() {
    }

    /**
     * The constructor is private, so the class cannot be instantiated from outside and is used
     * only through its static members.
     */
    private GCBlockEntities() {
    }
}
