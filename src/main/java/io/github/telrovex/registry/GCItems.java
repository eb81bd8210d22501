/*
 * Builds and registers each item field of GCItems while the class initializes. Each field
 * initializer creates an item and passes it to register, which records it in
 * class_7923.field_41178 under Galacticraft.id(name) and appends it to ITEMS, so ITEMS follows
 * declaration order. Small private factories build the repeated shapes: tool and armor materials,
 * armor pieces, padding, food and parachutes. Armor materials are registered in
 * class_7923.field_48976 before the armor items that use them. Java runs static initializers top
 * to bottom, so lists and materials must sit above the fields that use them. init() triggers that
 * initialization and then adds one class_1747 per block in GCBlocks.ITEM_BLOCKS under the block's
 * own id; these never enter ITEMS.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.item.AsteroidItems;
import io.github.telrovex.item.BatteryItem;
import io.github.telrovex.item.BuggyItem;
import io.github.telrovex.item.CanisterItem;
import io.github.telrovex.item.CargoRocketItem;
import io.github.telrovex.item.ChecklistItem;
import io.github.telrovex.item.DungeonKeyItem;
import io.github.telrovex.item.DungeonLocatorItem;
import io.github.telrovex.item.EmergencyKitItem;
import io.github.telrovex.item.FlagItem;
import io.github.telrovex.item.FrequencyModuleItem;
import io.github.telrovex.item.GasCanisterItem;
import io.github.telrovex.item.GearItem;
import io.github.telrovex.item.MeteorChunkItem;
import io.github.telrovex.item.OxygenTankItem;
import io.github.telrovex.item.RocketItem;
import io.github.telrovex.item.ThermalPaddingItem;
import io.github.telrovex.item.VolcanicPickaxeItem;
import io.github.telrovex.item.WrenchItem;
import io.github.telrovex.oxygen.GCPlayerData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1798;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1814;
import net.minecraft.class_1821;
import net.minecraft.class_1826;
import net.minecraft.class_1827;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1836;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_4174;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * Holds only static state. The first access to any member, init included, runs every registration
 * below once for this class.
 */
public final class GCItems {
    /**
     * Every item passed through register(String, class_1792), in registration order. It is the
     * first field because each later initializer appends to it, and a null list would fail class
     * initialization. Block items created in init() are not added here.
     */
    public static final List<class_1792> ITEMS = new ArrayList<>();

    /**
     * Plain items: register(String) gives each a fresh class_1792 with a default class_1793, so
     * these differ only by their id.
     */
    public static final class_1792 TIN_INGOT = register("tin_ingot");
    public static final class_1792 ALUMINUM_INGOT = register("aluminum_ingot");
    public static final class_1792 RAW_SILICON = register("raw_silicon");
    public static final class_1792 COMPRESSED_COPPER = register("compressed_copper");
    public static final class_1792 COMPRESSED_TIN = register("compressed_tin");
    public static final class_1792 COMPRESSED_ALUMINUM = register("compressed_aluminum");
    public static final class_1792 COMPRESSED_STEEL = register("compressed_steel");
    public static final class_1792 COMPRESSED_BRONZE = register("compressed_bronze");
    public static final class_1792 COMPRESSED_IRON = register("compressed_iron");
    public static final class_1792 COMPRESSED_METEORIC_IRON = register("compressed_meteoric_iron");
    public static final class_1792 RAW_METEORIC_IRON = register("raw_meteoric_iron");
    public static final class_1792 METEORIC_IRON_INGOT = register("meteoric_iron_ingot");
    public static final class_1792 LUNAR_SAPPHIRE = register("lunar_sapphire");

    public static final class_1792 BASIC_WAFER = register("basic_wafer");
    public static final class_1792 ADVANCED_WAFER = register("advanced_wafer");
    public static final class_1792 SOLAR_WAFER = register("solar_wafer");
    public static final class_1792 SINGLE_SOLAR_MODULE = register("single_solar_module");
    public static final class_1792 FULL_SOLAR_PANEL = register("full_solar_panel");
    public static final class_1792 FREQUENCY_MODULE = register("frequency_module", new FrequencyModuleItem(new class_1792.class_1793()));
    public static final class_1792 AMBIENT_THERMAL_CONTROLLER = register("ambient_thermal_controller");
    public static final class_1792 CANVAS = register("canvas");
    public static final class_1792 STEEL_POLE = register("steel_pole");
    public static final class_1792 AIR_VENT = register("air_vent");
    public static final class_1792 AIR_FAN = register("air_fan");
    public static final class_1792 OXYGEN_CONCENTRATOR = register("oxygen_concentrator");
    public static final class_1792 SENSOR_LENS = register("sensor_lens");

    public static final class_1792 HEAVY_PLATING = register("heavy_plating");
    public static final class_1792 NOSE_CONE = register("nose_cone");
    public static final class_1792 ROCKET_FINS = register("rocket_fins");
    public static final class_1792 TIER_1_ROCKET_ENGINE = register("tier_1_rocket_engine");

    public static final class_1792 TIER_1_BOOSTER = register("tier_1_booster");
    /**
     * The leading int is what tells the three RocketItem entries apart (1 here, 2 and 3 further
     * down); each passes 1 to method_7889.
     */
    public static final class_1792 TIER_1_ROCKET = register("tier_1_rocket", new RocketItem(1, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 PRELAUNCH_CHECKLIST = register("prelaunch_checklist", new ChecklistItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 SCHEMATIC_MOON_BUGGY = register("schematic_moon_buggy", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    public static final class_1792 SCHEMATIC_TIER_2_ROCKET = register("schematic_tier_2_rocket", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    /**
     * DungeonKeyItem is reused for all three keys and told apart only by this int; tiers 2 and 3
     * are registered further down, after the meteor chunks.
     */
    public static final class_1792 TIER_1_DUNGEON_KEY = register("tier_1_dungeon_key", new DungeonKeyItem(1, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    /**
     * Reading GCBlocks.UNLIT_TORCH and GCBlocks.UNLIT_WALL_TORCH here initializes GCBlocks first
     * if it has not been initialized already, so those fields must be set by GCBlocks' own
     * initializers.
     */
    public static final class_1792 UNLIT_TORCH = register("unlit_torch", new class_1827(GCBlocks.UNLIT_TORCH, GCBlocks.UNLIT_WALL_TORCH, new class_1792.class_1793(), class_2350.field_11033));
    public static final class_1792 DUNGEON_LOCATOR = register("dungeon_locator", new DungeonLocatorItem(new class_1792.class_1793().method_7889(1)));

    public static final class_1792 BUGGY_WHEEL = register("buggy_wheel");
    public static final class_1792 BUGGY_SEAT = register("buggy_seat");
    public static final class_1792 BUGGY_STORAGE = register("buggy_storage");
    public static final class_1792 MOON_BUGGY = register("moon_buggy", new BuggyItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

    public static final class_1792 RAW_DESH = register("raw_desh");
    public static final class_1792 DESH_INGOT = register("desh_ingot");
    public static final class_1792 DESH_STICK = register("desh_stick");
    public static final class_1792 COMPRESSED_DESH = register("compressed_desh");
    /**
     * Field name and id differ here and in the engine, fin and cone entries below
     * (REINFORCED_PLATE_T2 is "tier_2_heavy_plating"). The registry only sees the id string.
     */
    public static final class_1792 REINFORCED_PLATE_T2 = register("tier_2_heavy_plating");
    public static final class_1792 TITANIUM_INGOT = register("titanium_ingot");
    public static final class_1792 TITANIUM_SHARD = register("titanium_shard");
    public static final class_1792 IRON_SHARD = register("iron_shard");
    public static final class_1792 TITANIUM_DUST = register("titanium_dust");
    public static final class_1792 COMPRESSED_TITANIUM = register("compressed_titanium");
    public static final class_1792 REINFORCED_PLATE_T3 = register("tier_3_heavy_plating");
    public static final class_1792 TIER_2_ROCKET_ENGINE = register("heavy_rocket_engine");
    public static final class_1792 ROCKET_FINS_T2 = register("heavy_rocket_fins");
    public static final class_1792 HEAVY_NOSE_CONE = register("heavy_nose_cone");

    public static final class_1792 LEAD_INGOT = register("lead_ingot");
    public static final class_1792 SOLAR_DUST = register("solar_dust");
    public static final class_1792 CARBON_FRAGMENTS = register("carbon_fragments");
    public static final class_1792 TIER_2_ROCKET = register("tier_2_rocket", new RocketItem(2, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 TIER_3_ROCKET = register("tier_3_rocket", new RocketItem(3, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    public static final class_1792 SCHEMATIC_TIER_3_ROCKET = register("schematic_tier_3_rocket", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    public static final class_1792 CARGO_ROCKET = register("cargo_rocket", new CargoRocketItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 SCHEMATIC_CARGO_ROCKET = register("schematic_cargo_rocket", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));

    public static final class_1792 GRAPPLE = register("grapple", new AsteroidItems.GrappleHookItem(new class_1792.class_1793().method_7895(384)));
    public static final class_1792 ASTRO_MINER = register("astro_miner", new AsteroidItems.AstroMinerItem(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));
    public static final class_1792 SCHEMATIC_ASTRO_MINER = register("schematic_astro_miner", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    public static final class_1792 ORION_DRIVE = register("orion_drive");

    public static final class_1792 LIQUID_NITROGEN_CANISTER = register("liquid_nitrogen_canister");
    /**
     * GCBlocks.SPACE_WART is read now, so its value at GCItems initialization is what class_1798
     * receives.
     */
    public static final class_1792 STRANGE_SEED = register("strange_seed", new class_1798(GCBlocks.SPACE_WART, new class_1792.class_1793()));
    public static final class_1792 GLOWSTONE_TORCH = register("glowstone_torch", new class_1827(GCBlocks.GLOWSTONE_TORCH, GCBlocks.GLOWSTONE_WALL_TORCH, new class_1792.class_1793(), class_2350.field_11033));

    /**
     * Each spawn egg reads its entity type from GCEntities at this point, which initializes
     * GCEntities during GCItems' initialization. The two hex ints are passed unchanged to
     * class_1826.
     */
    public static final class_1792 EVOLVED_ENDERMAN_SPAWN_EGG = register("evolved_enderman_spawn_egg", new class_1826(GCEntities.EVOLVED_ENDERMAN, 0x161616, 0x2B6B3F, new class_1792.class_1793()));
    public static final class_1792 EVOLVED_WITCH_SPAWN_EGG = register("evolved_witch_spawn_egg", new class_1826(GCEntities.EVOLVED_WITCH, 0x340000, 0x51A03E, new class_1792.class_1793()));
    public static final class_1792 ALIEN_VILLAGER_SPAWN_EGG = register("alien_villager_spawn_egg", new class_1826(GCEntities.ALIEN_VILLAGER, 0x6C5A4A, 0xA0C0E0, new class_1792.class_1793()));

    public static final class_1792 FLAG = register("flag", new FlagItem(new class_1792.class_1793().method_7889(1)));

    /**
     * Declared before SENSOR_GLASSES, which passes it to class_1738. All four slot values are 1,
     * so armorMaterial also copies 1 into field_48838; enchant and toughness are 0. The repair
     * supplier reads SENSOR_LENS only when it is called.
     */
    public static final class_6880<class_1741> SENSOR_ARMOR = armorMaterial("sensor", 1, 1, 1, 1, 0, 0.0F, () -> SENSOR_LENS);
    /**
     * Built inline, but it produces the same item that armor("sensor_glasses", SENSOR_ARMOR,
     * class_1738.class_8051.field_41934, 15) would.
     */
    public static final class_1792 SENSOR_GLASSES = register("sensor_glasses", new class_1738(SENSOR_ARMOR, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(15))));

    /**
     * The boolean is the only difference between the two chunk items; both pass 16 to method_7889.
     */
    public static final class_1792 METEOR_CHUNK = register("meteor_chunk", new MeteorChunkItem(false, new class_1792.class_1793().method_7889(16)));
    public static final class_1792 METEOR_CHUNK_HOT = register("meteor_chunk_hot", new MeteorChunkItem(true, new class_1792.class_1793().method_7889(16)));
    public static final class_1792 TIER_2_DUNGEON_KEY = register("tier_2_dungeon_key", new DungeonKeyItem(2, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));
    public static final class_1792 TIER_3_DUNGEON_KEY = register("tier_3_dungeon_key", new DungeonKeyItem(3, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)));

    /**
     * GearItem is bound to one GCPlayerData.Slot. The parachutes and SHIELD_CONTROLLER below reuse
     * the class with other slots.
     */
    public static final class_1792 OXYGEN_MASK = register("oxygen_mask", new GearItem(GCPlayerData.Slot.MASK, new class_1792.class_1793().method_7889(1)));
    public static final class_1792 OXYGEN_GEAR = register("oxygen_gear", new GearItem(GCPlayerData.Slot.GEAR, new class_1792.class_1793().method_7889(1)));
    /**
     * The finite tanks pass 900, 1800 and 2700, which are one, two and three times the light
     * value. The infinite tank repeats 2700 and differs by its true flag and its class_1814 value.
     */
    public static final class_1792 LIGHT_OXYGEN_TANK = register("light_oxygen_tank", new OxygenTankItem(900, false, new class_1792.class_1793()));
    public static final class_1792 MEDIUM_OXYGEN_TANK = register("medium_oxygen_tank", new OxygenTankItem(1800, false, new class_1792.class_1793()));
    public static final class_1792 HEAVY_OXYGEN_TANK = register("heavy_oxygen_tank", new OxygenTankItem(2700, false, new class_1792.class_1793()));
    public static final class_1792 INFINITE_OXYGEN_TANK = register("infinite_oxygen_tank", new OxygenTankItem(2700, true, new class_1792.class_1793().method_7894(class_1814.field_8904)));

    /**
     * Must be declared before PARACHUTE, because parachute() adds to this list; otherwise it would
     * still be null and class initialization would throw. It ends with 16 entries: the plain
     * parachute first, then the 15 colors in array order.
     */
    public static final List<class_1792> PARACHUTES = new ArrayList<>();
    public static final class_1792 PARACHUTE = parachute("parachute");
    /**
     * The static block below runs only after this initializer, so emergency_kit is registered
     * between "parachute" and "black_parachute".
     */
    public static final class_1792 EMERGENCY_KIT = register("emergency_kit", new EmergencyKitItem(new class_1792.class_1793().method_7889(1)));
    static {
        // Each color becomes "<color>_parachute" (for example "darkblue_parachute") and is
        // appended to both ITEMS and PARACHUTES. The return value is dropped, so these items are
        // reachable only through PARACHUTES or the registry.
        for (String c : new String[]{"black", "blue", "brown", "darkblue", "darkgray", "darkgreen", "gray", "lime","magenta", "orange", "pink", "purple", "red", "teal", "yellow"}) {
            parachute(c + "_parachute");
        }
    }

    /**
     * Registers a PARACHUTE-slot GearItem and also records it in PARACHUTES. The method's position
     * in the class has no effect on initialization order; only field initializers and static
     * blocks run in textual order.
     */
    private static class_1792 parachute(String name) {
        class_1792 item = register(name, new GearItem(GCPlayerData.Slot.PARACHUTE, new class_1792.class_1793().method_7889(1)));
        PARACHUTES.add(item);
        return item;
    }

    /**
     * These come after the static block, so they register after all 15 colored parachutes.
     */
    public static final class_1792 EVOLVED_ZOMBIE_SPAWN_EGG = register("evolved_zombie_spawn_egg", new class_1826(GCEntities.EVOLVED_ZOMBIE, 0x2C4A2B, 0x707070, new class_1792.class_1793()));
    public static final class_1792 EVOLVED_SKELETON_SPAWN_EGG = register("evolved_skeleton_spawn_egg", new class_1826(GCEntities.EVOLVED_SKELETON, 0xBDBDBD, 0x707070, new class_1792.class_1793()));
    public static final class_1792 EVOLVED_SPIDER_SPAWN_EGG = register("evolved_spider_spawn_egg", new class_1826(GCEntities.EVOLVED_SPIDER, 0x3B3B3B, 0x707070, new class_1792.class_1793()));
    public static final class_1792 EVOLVED_CREEPER_SPAWN_EGG = register("evolved_creeper_spawn_egg", new class_1826(GCEntities.EVOLVED_CREEPER, 0x44A944, 0x707070, new class_1792.class_1793()));

    // Canisters and fuel.
    public static final class_1792 TIN_CANISTER = register("tin_canister");
    public static final class_1792 COPPER_CANISTER = register("copper_canister");
    public static final class_1792 EMPTY_CANISTER = register("empty_canister", new class_1792(new class_1792.class_1793().method_7889(64)));
    /**
     * CanisterItem takes a supplier, so GCFluids.FUEL is read when the item calls it rather than
     * now. The bucket entries read GCFluids.OIL and GCFluids.FUEL directly and capture whatever
     * value those fields hold during GCItems' initialization.
     */
    public static final class_1792 FUEL_CANISTER = register("fuel_canister", new CanisterItem(() -> GCFluids.FUEL, new class_1792.class_1793()));
    public static final class_1792 OIL_CANISTER = register("oil_canister", new CanisterItem(() -> GCFluids.OIL, new class_1792.class_1793()));
    /**
     * Each fluid bucket in this class passes class_1802.field_8550 to method_7896 and 1 to
     * method_7889, including the acid and sludge buckets further down.
     */
    public static final class_1792 OIL_BUCKET = register("oil_bucket", new class_1755(GCFluids.OIL, new class_1792.class_1793().method_7896(class_1802.field_8550).method_7889(1)));
    public static final class_1792 FUEL_BUCKET = register("fuel_bucket", new class_1755(GCFluids.FUEL, new class_1792.class_1793().method_7896(class_1802.field_8550).method_7889(1)));
    // Power.
    public static final class_1792 BATTERY = register("battery", new BatteryItem(false, new class_1792.class_1793()));
    /**
     * Differs from BATTERY by the true flag and the class_1814 value passed to method_7894.
     */
    public static final class_1792 INFINITE_BATTERY = register("infinite_battery", new BatteryItem(true, new class_1792.class_1793().method_7894(class_1814.field_8904)));
    // Wrench and food.
    public static final class_1792 STANDARD_WRENCH = register("standard_wrench", new WrenchItem(new class_1792.class_1793().method_7889(1).method_7895(256)));
    /**
     * Both numbers go to food(): the int to method_19238 and the float to method_19237. For
     * example, CHEESEBURGER passes 14 and 1.0f.
     */
    public static final class_1792 CHEESE_CURD = register("cheese_curd", food(1, 0.1f));
    public static final class_1792 DEHYDRATED_APPLE = register("dehydrated_apple", food(8, 0.3f));
    public static final class_1792 DEHYDRATED_CARROT = register("dehydrated_carrot", food(8, 0.6f));
    public static final class_1792 DEHYDRATED_MELON = register("dehydrated_melon", food(4, 0.3f));
    public static final class_1792 DEHYDRATED_POTATO = register("dehydrated_potato", food(2, 0.3f));
    public static final class_1792 CHEESE_SLICE = register("cheese_slice", food(2, 0.1f));
    public static final class_1792 BURGER_BUN = register("burger_bun", food(4, 0.8f));
    public static final class_1792 RAW_BEEF_PATTY = register("raw_beef_patty", food(2, 0.3f));
    public static final class_1792 COOKED_BEEF_PATTY = register("cooked_beef_patty", food(4, 0.6f));
    public static final class_1792 CHEESEBURGER = register("cheeseburger", food(14, 1.0f));
    public static final class_1792 CANNED_BEEF = register("canned_beef", food(8, 0.6f));

    // Material tiers: tool/armor materials and their items.
    public static final class_1832 STEEL_TOOLS = new class_1832() { public int method_8025() { return 768; } public float method_8027() { return 5.0f; } public float method_8028() { return 2.0f; } public class_6862<class_2248> method_58419() { return class_3481.field_49926; } public int method_8026() { return 8; } public class_1856 method_8023() { return class_1856.method_8091(COMPRESSED_STEEL); } };
    /**
     * Written out inline, but it yields the same values as armorMaterial("steel", 3, 6, 8, 3, 9,
     * 1.0f, () -> COMPRESSED_STEEL). That is field_41937 3, field_41936 6, field_41935 8,
     * field_41934 3, with field_48838 repeating the 8. Likewise, STEEL_TOOLS above returns what
     * toolMaterial(768, 5.0f, 2.0f, 8, () -> COMPRESSED_STEEL) would.
     */
    public static final class_6880<class_1741> STEEL_ARMOR = class_2378.method_47985(class_7923.field_48976, Galacticraft.id("steel"), new class_1741(class_156.method_654(new EnumMap<>(class_1738.class_8051.class), map -> { map.put(class_1738.class_8051.field_41937, 3); map.put(class_1738.class_8051.field_41936, 6); map.put(class_1738.class_8051.field_41935, 8); map.put(class_1738.class_8051.field_41934, 3); map.put(class_1738.class_8051.field_48838, 8); }), 9, class_3417.field_14862, () -> class_1856.method_8091(COMPRESSED_STEEL), List.of(new class_1741.class_9196(Galacticraft.id("steel"))), 1.0f, 0.0f));
    /**
     * The two floats go to method_57346 together with the material. Every pickaxe, axe, hoe and
     * shovel in this class reuses the pairs 1.0/-2.8, 6.0/-3.1, -2.0/-1.0 and 1.5/-3.0. Swords
     * call method_57394 with 3 and -2.4f.
     */
    public static final class_1792 STEEL_PICKAXE = register("steel_pickaxe", new class_1810(STEEL_TOOLS, new class_1792.class_1793().method_57348(class_1810.method_57346(STEEL_TOOLS, 1.0f, -2.8f))));
    public static final class_1792 STEEL_AXE = register("steel_axe", new class_1743(STEEL_TOOLS, new class_1792.class_1793().method_57348(class_1743.method_57346(STEEL_TOOLS, 6.0f, -3.1f))));
    public static final class_1792 STEEL_HOE = register("steel_hoe", new class_1794(STEEL_TOOLS, new class_1792.class_1793().method_57348(class_1794.method_57346(STEEL_TOOLS, -2.0f, -1.0f))));
    public static final class_1792 STEEL_SHOVEL = register("steel_shovel", new class_1821(STEEL_TOOLS, new class_1792.class_1793().method_57348(class_1821.method_57346(STEEL_TOOLS, 1.5f, -3.0f))));
    public static final class_1792 STEEL_SWORD = register("steel_sword", new class_1829(STEEL_TOOLS, new class_1792.class_1793().method_57348(class_1829.method_57394(STEEL_TOOLS, 3, -2.4f))));
    /**
     * The steel pieces are built inline, but each matches armor(name, STEEL_ARMOR, slot, 30).
     */
    public static final class_1792 STEEL_HELMET = register("steel_helmet", new class_1738(STEEL_ARMOR, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41934.method_56690(30))));
    public static final class_1792 STEEL_CHESTPLATE = register("steel_chestplate", new class_1738(STEEL_ARMOR, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41935.method_56690(30))));
    public static final class_1792 STEEL_LEGGINGS = register("steel_leggings", new class_1738(STEEL_ARMOR, class_1738.class_8051.field_41936, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41936.method_56690(30))));
    public static final class_1792 STEEL_BOOTS = register("steel_boots", new class_1738(STEEL_ARMOR, class_1738.class_8051.field_41937, new class_1792.class_1793().method_7895(class_1738.class_8051.field_41937.method_56690(30))));
    /**
     * toolMaterial returns its arguments unchanged from method_8025, method_8027, method_8028 and
     * method_8026. For DESH that is 1024, 5.0f, 2.5f and 10. DESH_INGOT is read only when
     * method_8023 runs.
     */
    public static final class_1832 DESH_TOOLS = toolMaterial(1024, 5.0f, 2.5f, 10, () -> DESH_INGOT);
    public static final class_1832 TITANIUM_TOOLS = toolMaterial(760, 14.0f, 4.0f, 16, () -> TITANIUM_INGOT);
    /**
     * Parameters run boots, legs, chest, helm. So DESH puts 4, 7, 9 and 4 on field_41937,
     * field_41936, field_41935 and field_41934, and copies the chest value 9 onto field_48838; 12
     * is enchant and 2.0f is toughness. Both materials must precede the armor() calls that take
     * them.
     */
    public static final class_6880<class_1741> DESH_ARMOR = armorMaterial("desh", 4, 7, 9, 4, 12, 2.0f, () -> DESH_INGOT);
    public static final class_6880<class_1741> TITANIUM_ARMOR = armorMaterial("titanium", 3, 6, 8, 3, 16, 3.0f, () -> TITANIUM_INGOT);
    public static final class_1792 DESH_PICKAXE = register("desh_pickaxe", new class_1810(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1810.method_57346(DESH_TOOLS, 1.0f, -2.8f))));
    public static final class_1792 DESH_AXE = register("desh_axe", new class_1743(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1743.method_57346(DESH_TOOLS, 6.0f, -3.1f))));
    public static final class_1792 DESH_HOE = register("desh_hoe", new class_1794(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1794.method_57346(DESH_TOOLS, -2.0f, -1.0f))));
    public static final class_1792 DESH_SHOVEL = register("desh_shovel", new class_1821(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1821.method_57346(DESH_TOOLS, 1.5f, -3.0f))));
    public static final class_1792 DESH_SWORD = register("desh_sword", new class_1829(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1829.method_57394(DESH_TOOLS, 3, -2.4f))));
    /**
     * armor() hands 42 to each slot's method_56690 for desh; titanium uses 26, steel 30 and the
     * sensor glasses 15 in the same call.
     */
    public static final class_1792 DESH_HELMET = armor("desh_helmet", DESH_ARMOR, class_1738.class_8051.field_41934, 42);
    public static final class_1792 DESH_CHESTPLATE = armor("desh_chestplate", DESH_ARMOR, class_1738.class_8051.field_41935, 42);
    public static final class_1792 DESH_LEGGINGS = armor("desh_leggings", DESH_ARMOR, class_1738.class_8051.field_41936, 42);
    public static final class_1792 DESH_BOOTS = armor("desh_boots", DESH_ARMOR, class_1738.class_8051.field_41937, 42);
    public static final class_1792 TITANIUM_PICKAXE = register("titanium_pickaxe", new class_1810(TITANIUM_TOOLS, new class_1792.class_1793().method_57348(class_1810.method_57346(TITANIUM_TOOLS, 1.0f, -2.8f))));
    public static final class_1792 TITANIUM_AXE = register("titanium_axe", new class_1743(TITANIUM_TOOLS, new class_1792.class_1793().method_57348(class_1743.method_57346(TITANIUM_TOOLS, 6.0f, -3.1f))));
    public static final class_1792 TITANIUM_HOE = register("titanium_hoe", new class_1794(TITANIUM_TOOLS, new class_1792.class_1793().method_57348(class_1794.method_57346(TITANIUM_TOOLS, -2.0f, -1.0f))));
    public static final class_1792 TITANIUM_SHOVEL = register("titanium_shovel", new class_1821(TITANIUM_TOOLS, new class_1792.class_1793().method_57348(class_1821.method_57346(TITANIUM_TOOLS, 1.5f, -3.0f))));
    public static final class_1792 TITANIUM_SWORD = register("titanium_sword", new class_1829(TITANIUM_TOOLS, new class_1792.class_1793().method_57348(class_1829.method_57394(TITANIUM_TOOLS, 3, -2.4f))));
    public static final class_1792 TITANIUM_HELMET = armor("titanium_helmet", TITANIUM_ARMOR, class_1738.class_8051.field_41934, 26);
    public static final class_1792 TITANIUM_CHESTPLATE = armor("titanium_chestplate", TITANIUM_ARMOR, class_1738.class_8051.field_41935, 26);
    public static final class_1792 TITANIUM_LEGGINGS = armor("titanium_leggings", TITANIUM_ARMOR, class_1738.class_8051.field_41936, 26);
    public static final class_1792 TITANIUM_BOOTS = armor("titanium_boots", TITANIUM_ARMOR, class_1738.class_8051.field_41937, 26);
    /**
     * The padding pieces pass 1 and the isothermal ones pass 2. Each piece is tied to the matching
     * THERMAL_* slot in GCPlayerData.Slot.
     */
    public static final class_1792 THERMAL_PADDING_HELMET = thermal("thermal_padding_helmet", GCPlayerData.Slot.THERMAL_HELMET, 1);
    public static final class_1792 THERMAL_PADDING_CHESTPLATE = thermal("thermal_padding_chestplate", GCPlayerData.Slot.THERMAL_CHESTPLATE, 1);
    public static final class_1792 THERMAL_PADDING_LEGGINGS = thermal("thermal_padding_leggings", GCPlayerData.Slot.THERMAL_LEGGINGS, 1);
    public static final class_1792 THERMAL_PADDING_BOOTS = thermal("thermal_padding_boots", GCPlayerData.Slot.THERMAL_BOOTS, 1);
    public static final class_1792 ISOTHERMAL_PADDING_HELMET = thermal("isothermal_padding_helmet", GCPlayerData.Slot.THERMAL_HELMET, 2);
    public static final class_1792 ISOTHERMAL_PADDING_CHESTPLATE = thermal("isothermal_padding_chestplate", GCPlayerData.Slot.THERMAL_CHESTPLATE, 2);
    public static final class_1792 ISOTHERMAL_PADDING_LEGGINGS = thermal("isothermal_padding_leggings", GCPlayerData.Slot.THERMAL_LEGGINGS, 2);
    public static final class_1792 ISOTHERMAL_PADDING_BOOTS = thermal("isothermal_padding_boots", GCPlayerData.Slot.THERMAL_BOOTS, 2);
    public static final class_1792 THERMAL_CLOTH = register("thermal_cloth");
    public static final class_1792 ISOTHERMAL_FABRIC = register("isothermal_fabric");
    /**
     * An anonymous GearItem subclass, so this one item can carry its own method_7851 while keeping
     * the SHIELD_CONTROLLER slot.
     */
    public static final class_1792 SHIELD_CONTROLLER = register("shield_controller", new GearItem(GCPlayerData.Slot.SHIELD_CONTROLLER, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903)) {
        // Adds one translatable line, keyed "tooltip.galacticraft.shield_controller" and styled
        // with class_124.field_1080. It does not call super, so this single line is all this
        // override contributes.
        @Override public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
            tooltip.add(class_2561.method_43471("tooltip.galacticraft.shield_controller").method_27692(class_124.field_1080));
        }
    });
    public static final class_1792 RADIOISOTOPE_CORE = register("radioisotope_core", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_1792 SOLAR_ARRAY_PANEL = register("solar_array_panel");
    public static final class_1792 SOLAR_ARRAY_WAFER = register("solar_array_wafer");
    public static final class_1792 BEAM_CORE = register("beam_core");
    public static final class_1792 ATMOSPHERIC_VALVE = register("atmospheric_valve");
    /**
     * Passes 1561, 32.0f, 1.5f and 10 through toolMaterial. Its repair supplier returns
     * class_1802.field_8477 instead of one of this class's fields.
     */
    public static final class_1832 VOLCANIC_TOOLS = toolMaterial(1561, 32.0f, 1.5f, 10, () -> class_1802.field_8477);
    /**
     * VolcanicPickaxeItem is given the same class_1810.method_57346 pair (1.0f, -2.8f) as the
     * other pickaxes, plus a class_1814 value through method_7894.
     */
    public static final class_1792 VOLCANIC_PICKAXE = register("volcanic_pickaxe", new VolcanicPickaxeItem(VOLCANIC_TOOLS, new class_1792.class_1793().method_7894(class_1814.field_8903).method_57348(class_1810.method_57346(VOLCANIC_TOOLS, 1.0f, -2.8f))));
    /**
     * Passes true like INFINITE_BATTERY; the two differ only in the class_1814 given to
     * method_7894.
     */
    public static final class_1792 ATOMIC_BATTERY = register("atomic_battery", new BatteryItem(true, new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_1792 SULPHURIC_ACID_BUCKET = register("sulphuric_acid_bucket", new class_1755(GCFluids.SULPHURIC_ACID, new class_1792.class_1793().method_7896(class_1802.field_8550).method_7889(1)));
    public static final class_1792 SPIDER_QUEEN_SPAWN_EGG = register("spider_queen_spawn_egg", new class_1826(GCEntities.SPIDER_QUEEN, 0x3B2A2A, 0xC8A050, new class_1792.class_1793()));
    public static final class_1792 JUICER_SPAWN_EGG = register("juicer_spawn_egg", new class_1826(GCEntities.JUICER, 0x5A3A1A, 0xE0C060, new class_1792.class_1793()));
    /**
     * The field is SLUDGE_BUCKET, but the id is "bacterial_sludge_bucket", and the fluid is
     * GCFluids.BACTERIAL_SLUDGE, read now.
     */
    public static final class_1792 SLUDGE_BUCKET = register("bacterial_sludge_bucket", new class_1755(GCFluids.BACTERIAL_SLUDGE, new class_1792.class_1793().method_7896(class_1802.field_8550).method_7889(1)));
    public static final class_1792 SLIMELING_CARGO = register("slimeling_cargo", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 FLUID_MANIPULATOR = register("fluid_manipulator");
    public static final class_1792 STICKY_DESH_PICKAXE = register("sticky_desh_pickaxe", new class_1810(DESH_TOOLS, new class_1792.class_1793().method_57348(class_1810.method_57346(DESH_TOOLS, 1.0f, -2.8f))));
    public static final class_1792 SLIMELING_SPAWN_EGG = register("slimeling_spawn_egg", new class_1826(GCEntities.SLIMELING, 0xE84A4A, 0x9A2020, new class_1792.class_1793()));
    public static final class_1792 SLUDGELING_SPAWN_EGG = register("sludgeling_spawn_egg", new class_1826(GCEntities.SLUDGELING, 0x2F4F1F, 0x77AA33, new class_1792.class_1793()));
    /**
     * GasCanisterItem takes a string key. The key "lox" differs from this item's id,
     * "liquid_oxygen_canister".
     */
    public static final class_1792 METHANE_CANISTER = register("methane_canister", new GasCanisterItem("methane", new class_1792.class_1793()));
    public static final class_1792 LOX_CANISTER = register("liquid_oxygen_canister", new GasCanisterItem("lox", new class_1792.class_1793()));
    /**
     * Only holds static registrations, so no instance is ever created.
     */
    private GCItems() {}

    /**
     * Wraps ThermalPaddingItem with method_7889(1) settings and registers it. The slot and
     * strength are passed through unchanged.
     */
    private static class_1792 thermal(String name, GCPlayerData.Slot slot, int strength) {
        return register(name, new ThermalPaddingItem(slot, strength, new class_1792.class_1793().method_7889(1)));
    }

    /**
     * Returns an anonymous class_1832 whose getters return the captured arguments. method_58419
     * returns class_3481.field_49926 for every material made here and for STEEL_TOOLS.
     * repair.get() runs each time method_8023 is called, so the item field it names is read then,
     * not when the material is built.
     */
    private static class_1832 toolMaterial(int durability, float speed, float damage, int enchant, Supplier<class_1792> repair) {
        return new class_1832() {
            public int method_8025() { return durability; }
            public float method_8027() { return speed; }
            public float method_8028() { return damage; }
            public class_6862<class_2248> method_58419() { return class_3481.field_49926; }
            public int method_8026() { return enchant; }
            public class_1856 method_8023() { return class_1856.method_8091(repair.get()); }
        };
    }

    /**
     * The lambda fills an EnumMap keyed by class_1738.class_8051 with one value per slot, and the
     * material is registered in class_7923.field_48976 under Galacticraft.id(name). That same id
     * goes into the class_1741.class_9196 list. class_3417.field_14862 and the trailing 0.0f are
     * shared by every material built here; the repair ingredient is built from repair.get() only
     * when its supplier is called.
     */
    @SuppressWarnings("unchecked")
    private static class_6880<class_1741> armorMaterial(String name, int boots, int legs, int chest, int helm, int enchant, float toughness, Supplier<class_1792> repair) {
        return class_2378.method_47985(class_7923.field_48976, Galacticraft.id(name), new class_1741(class_156.method_654(new EnumMap<>(class_1738.class_8051.class), map -> {
            map.put(class_1738.class_8051.field_41937, boots);
            map.put(class_1738.class_8051.field_41936, legs);
            map.put(class_1738.class_8051.field_41935, chest);
            map.put(class_1738.class_8051.field_41934, helm);
            // field_48838 has no parameter of its own and reuses chest, so changing the chest
            // argument changes this entry too.
            map.put(class_1738.class_8051.field_48838, chest);
        }), enchant, class_3417.field_14862, () -> class_1856.method_8091(repair.get()), List.of(new class_1741.class_9196(Galacticraft.id(name))), toughness, 0.0f));
    }

    /**
     * Passes durabilityFactor to the slot's own method_56690 and uses the result as the
     * method_7895 argument, then registers the piece under name.
     */
    private static class_1792 armor(String name, class_6880<class_1741> material, class_1738.class_8051 type, int durabilityFactor) {
        return register(name, new class_1738(material, type, new class_1792.class_1793().method_7895(type.method_56690(durabilityFactor))));
    }

    /**
     * Returns a new, unregistered class_1792. It reaches the registry and ITEMS only when handed
     * to register, as every food field does.
     */
    private static class_1792 food(int hunger, float saturation) {
        return new class_1792(new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(hunger).method_19237(saturation).method_19242()));
    }

    /**
     * Used for items with no special class or settings.
     */
    private static class_1792 register(String name) {
        return register(name, new class_1792(new class_1792.class_1793()));
    }

    /**
     * The item is appended to ITEMS only after method_10230 returns, so a throwing registration
     * leaves ITEMS without it. It returns the same instance so field initializers can keep it.
     */
    private static class_1792 register(String name, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, Galacticraft.id(name), item);
        ITEMS.add(item);
        return item;
    }

    /**
     * Calling this static method first initializes GCItems, so every field item is registered
     * before the block loop runs. It covers only the blocks GCBlocks.ITEM_BLOCKS holds at call
     * time.
     */
    public static void init() {
        for (class_2248 block : GCBlocks.ITEM_BLOCKS) {
            // The id comes from class_7923.field_41175.method_10221(block), so each block item
            // shares its block's id. These items are not added to ITEMS, and no field keeps them.
            class_2378.method_10230(class_7923.field_41178, class_7923.field_41175.method_10221(block), new class_1747(block, new class_1792.class_1793()));
        }
    }
}
