/*
 * Creates and registers every entity type into class_7923.field_41177 from static final field
 * initializers, so all registrations run in declaration order the first time the class is
 * initialized. Every field builds its type through class_1299.class_1300.method_5903 with a
 * constructor reference and a class_1311 category constant, then chains sizing and tracking calls
 * before build. init then attaches default attributes to the thirteen types built with
 * class_1311.field_6302 or field_6294 through FabricDefaultAttributeRegistry, and adds
 * method_20637 rules for five of them. rocketForTier picks among the three rocket fields by an
 * integer tier.
 */
package io.github.telrovex.registry;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.entity.AstroMinerEntity;
import io.github.telrovex.entity.BuggyEntity;
import io.github.telrovex.entity.CargoRocketEntity;
import io.github.telrovex.entity.GrappleEntity;
import io.github.telrovex.entity.LanderEntity;
import io.github.telrovex.entity.MiscEntities;
import io.github.telrovex.entity.RocketEntity;
import io.github.telrovex.entity.mob.CreeperBossEntity;
import io.github.telrovex.entity.mob.EvolvedCreeperEntity;
import io.github.telrovex.entity.mob.EvolvedSkeletonEntity;
import io.github.telrovex.entity.mob.EvolvedSpiderEntity;
import io.github.telrovex.entity.mob.EvolvedZombieEntity;
import io.github.telrovex.entity.mob.JuicerEntity;
import io.github.telrovex.entity.mob.MoreMobs;
import io.github.telrovex.entity.mob.SkeletonBossEntity;
import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.entity.mob.SludgelingEntity;
import io.github.telrovex.entity.mob.SpiderQueenEntity;
import io.github.telrovex.entity.mob.WebShotEntity;
import io.github.telrovex.item.MeteorChunkItem;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1588;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

/**
 * Registry of Galacticraft entities, with their default attributes.
 */
public final class GCEntities {
    /**
     * The private constructor leaves the class with only static state, and no code here creates an
     * instance.
     */
    private GCEntities() {}

    // Rockets.
    public static final class_1299<RocketEntity> TIER_1_ROCKET = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("tier_1_rocket"),
            class_1299.class_1300.method_5903(RocketEntity::new, class_1311.field_17715)
                    .method_17687(1.2f, 3.5f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * TIER_2_ROCKET uses the same RocketEntity constructor, category and chained settings as
     * TIER_1_ROCKET. The only differences between the two are the identifier and the second
     * method_17687 argument, 4.5 instead of 3.5.
     */
    public static final class_1299<RocketEntity> TIER_2_ROCKET = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("tier_2_rocket"),
            class_1299.class_1300.method_5903(RocketEntity::new, class_1311.field_17715)
                    .method_17687(1.2f, 4.5f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * TIER_3_ROCKET changes both method_17687 arguments, to 1.8 and 6.0, against 1.2 and 3.5 for
     * tier 1 and 1.2 and 4.5 for tier 2. The rest of its chain matches the other two rockets.
     */
    public static final class_1299<RocketEntity> TIER_3_ROCKET = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("tier_3_rocket"),
            class_1299.class_1300.method_5903(RocketEntity::new, class_1311.field_17715)
                    .method_17687(1.8f, 6.0f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /** Maps a rocket tier to its entity type. */
    public static class_1299<RocketEntity> rocketForTier(int tier) {
        // Any tier of 3 or more yields TIER_3_ROCKET, exactly 2 yields TIER_2_ROCKET, and every
        // other value falls through to TIER_1_ROCKET, so no input throws. For example, 5 gives
        // tier 3, while 0 and -1 both give tier 1.
        return tier >= 3 ? TIER_3_ROCKET : (tier == 2 ? TIER_2_ROCKET : TIER_1_ROCKET);
    }

    /**
     * MOON_BUGGY shares the rockets' class_1311.field_17715 category but ends its chain after
     * method_27299(10), without the method_27300 and alwaysUpdateVelocity calls that the rockets
     * add.
     */
    public static final class_1299<BuggyEntity> MOON_BUGGY = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("moon_buggy"),
            class_1299.class_1300.method_5903(BuggyEntity::new, class_1311.field_17715)
                    .method_17687(1.4f, 0.6f).method_27299(10).build());

    // Evolved mobs.
    public static final class_1299<EvolvedZombieEntity> EVOLVED_ZOMBIE = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_zombie"),
            class_1299.class_1300.method_5903(EvolvedZombieEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.95f).method_55687(1.74f).method_27299(8).build());

    /**
     * The evolved mobs use class_1311.field_6302, and every type built with it has a matching
     * FabricDefaultAttributeRegistry line in init. EVOLVED_SKELETON differs from the zombie only
     * in its identifier, its constructor and a second method_17687 argument of 1.99 instead of
     * 1.95.
     */
    public static final class_1299<EvolvedSkeletonEntity> EVOLVED_SKELETON = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_skeleton"),
            class_1299.class_1300.method_5903(EvolvedSkeletonEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.99f).method_55687(1.74f).method_27299(8).build());

    /**
     * EVOLVED_SPIDER passes a first method_17687 argument larger than its second (1.4 against 0.9)
     * and a method_55687 value of 0.65, well below the 1.74 of the zombie and skeleton.
     */
    public static final class_1299<EvolvedSpiderEntity> EVOLVED_SPIDER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_spider"),
            class_1299.class_1300.method_5903(EvolvedSpiderEntity::new, class_1311.field_6302)
                    .method_17687(1.4f, 0.9f).method_55687(0.65f).method_27299(8).build());

    /**
     * EVOLVED_CREEPER is the only one of the four evolved mobs with no method_55687 call, so this
     * chain sets no such value for it.
     */
    public static final class_1299<EvolvedCreeperEntity> EVOLVED_CREEPER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_creeper"),
            class_1299.class_1300.method_5903(EvolvedCreeperEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.7f).method_27299(8).build());

    /**
     * SKELETON_BOSS is registered under "evolved_skeleton_boss" rather than a string matching the
     * field name, so lookups by identifier need the longer form. It is one of four types whose
     * chains include method_19947, along with CREEPER_BOSS, SPIDER_QUEEN and JUICER.
     */
    public static final class_1299<SkeletonBossEntity> SKELETON_BOSS = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_skeleton_boss"),
            class_1299.class_1300.method_5903(SkeletonBossEntity::new, class_1311.field_6302)
                    .method_17687(1.5f, 4.0f).method_19947().method_27299(10).build());

    /**
     * CREEPER_BOSS also carries the "evolved_" prefix in its identifier. Its second method_17687
     * argument, 7.0, is the largest in the file.
     */
    public static final class_1299<CreeperBossEntity> CREEPER_BOSS = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_creeper_boss"),
            class_1299.class_1300.method_5903(CreeperBossEntity::new, class_1311.field_6302)
                    .method_17687(2.0f, 7.0f).method_19947().method_27299(10).build());

    /**
     * SPIDER_QUEEN is the only entry whose chain calls both method_55687 and method_19947.
     */
    public static final class_1299<SpiderQueenEntity> SPIDER_QUEEN = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("spider_queen"),
            class_1299.class_1300.method_5903(SpiderQueenEntity::new, class_1311.field_6302)
                    .method_17687(2.1f, 1.35f).method_55687(1.0f).method_19947().method_27299(10).build());

    /**
     * JUICER uses method_27299(8) like the evolved mobs, while the other three method_19947
     * entries use 10.
     */
    public static final class_1299<JuicerEntity> JUICER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("juicer"),
            class_1299.class_1300.method_5903(JuicerEntity::new, class_1311.field_6302)
                    .method_17687(0.95f, 0.6f).method_19947().method_27299(8).build());

    /**
     * WEB_SHOT uses the field_17715 category and gets no attributes in init. With METEOR_CHUNK, it
     * is one of only two entries using method_27299(4) and method_27300(10), the smallest first
     * value and the largest second value in this file.
     */
    public static final class_1299<WebShotEntity> WEB_SHOT = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("web_shot"),
            class_1299.class_1300.<WebShotEntity>method_5903(WebShotEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 0.5f).method_27299(4).method_27300(10).build());

    // Sludge mobs.
    public static final class_1299<SlimelingEntity> SLIMELING = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("slimeling"),
            class_1299.class_1300.method_5903(SlimelingEntity::new, class_1311.field_6294)
                    .method_17687(0.45f, 0.7f).method_27299(10).build());

    /**
     * SLUDGELING sits under the sludge heading yet uses class_1311.field_6302 like the evolved
     * mobs. SLIMELING above uses field_6294 instead, a category it shares only with
     * ALIEN_VILLAGER.
     */
    public static final class_1299<SludgelingEntity> SLUDGELING = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("sludgeling"),
            class_1299.class_1300.method_5903(SludgelingEntity::new, class_1311.field_6302)
                    .method_17687(0.3f, 0.2f).method_27299(8).build());

    // Landers.
    public static final class_1299<LanderEntity> LANDER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("lander"),
            class_1299.class_1300.method_5903(LanderEntity::new, class_1311.field_17715)
                    .method_17687(3.0f, 4.25f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * LANDING_BALLOONS constructs LanderEntity, as LANDER and ENTRY_POD do, so three registered
     * types share one entity class. They differ only in identifier and method_17687 arguments:
     * 3.0/4.25, 2.0/2.0 and 1.5/3.0.
     */
    public static final class_1299<LanderEntity> LANDING_BALLOONS = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("landing_balloons"),
            class_1299.class_1300.method_5903(LanderEntity::new, class_1311.field_17715)
                    .method_17687(2.0f, 2.0f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    // The entry pod reuses the lander entity.
    public static final class_1299<LanderEntity> ENTRY_POD = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("entry_pod"),
            class_1299.class_1300.method_5903(LanderEntity::new, class_1311.field_17715)
                    .method_17687(1.5f, 3.0f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * CARGO_ROCKET has its own CargoRocketEntity class instead of RocketEntity, and rocketForTier
     * never returns it.
     */
    public static final class_1299<CargoRocketEntity> CARGO_ROCKET = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("cargo_rocket"),
            class_1299.class_1300.method_5903(CargoRocketEntity::new, class_1311.field_17715)
                    .method_17687(0.98f, 2.0f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * ASTRO_MINER follows the vehicle pattern of method_27299(16), method_27300(1) and
     * alwaysUpdateVelocity(true), with both method_17687 arguments set to 1.6.
     */
    public static final class_1299<AstroMinerEntity> ASTRO_MINER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("astro_miner"),
            class_1299.class_1300.method_5903(AstroMinerEntity::new, class_1311.field_17715)
                    .method_17687(1.6f, 1.6f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * GRAPPLE is the only entry with method_27300(1) that omits alwaysUpdateVelocity(true); every
     * other such entry sets it.
     */
    public static final class_1299<GrappleEntity> GRAPPLE = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("grapple"),
            class_1299.class_1300.<GrappleEntity>method_5903(GrappleEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f).method_27299(8).method_27300(1).build());

    // More mobs.
    public static final class_1299<MoreMobs.EvolvedEndermanEntity> EVOLVED_ENDERMAN = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_enderman"),
            class_1299.class_1300.method_5903(MoreMobs.EvolvedEndermanEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 2.9f).method_55687(2.55f).method_27299(8).build());

    /**
     * EVOLVED_WITCH and ALIEN_VILLAGER repeat the zombie's method_17687 pair of 0.6 and 1.95 but
     * pass 1.62 to method_55687. The witch gets attributes in init but, unlike EVOLVED_ENDERMAN,
     * no method_20637 rule.
     */
    public static final class_1299<MoreMobs.EvolvedWitchEntity> EVOLVED_WITCH = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("evolved_witch"),
            class_1299.class_1300.method_5903(MoreMobs.EvolvedWitchEntity::new, class_1311.field_6302)
                    .method_17687(0.6f, 1.95f).method_55687(1.62f).method_27299(8).build());

    /**
     * ALIEN_VILLAGER is the only MoreMobs type built with class_1311.field_6294, and it uses
     * method_27299(10) where its two siblings use 8.
     */
    public static final class_1299<MoreMobs.AlienVillagerEntity> ALIEN_VILLAGER = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("alien_villager"),
            class_1299.class_1300.method_5903(MoreMobs.AlienVillagerEntity::new, class_1311.field_6294)
                    .method_17687(0.6f, 1.95f).method_55687(1.62f).method_27299(10).build());

    // Meteors.
    public static final class_1299<MiscEntities.MeteorEntity> METEOR = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("meteor"),
            class_1299.class_1300.method_5903(MiscEntities.MeteorEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f).method_27299(16).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    // Misc.
    public static final class_1299<MiscEntities.ParaChestEntity> PARACHEST = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("parachest"),
            class_1299.class_1300.method_5903(MiscEntities.ParaChestEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 1.0f).method_27299(10).method_27300(1)
                    .alwaysUpdateVelocity(true).build());

    /**
     * FLAG sets neither method_27300 nor alwaysUpdateVelocity, ending its chain at
     * method_27299(10) as MOON_BUGGY does.
     */
    public static final class_1299<MiscEntities.FlagEntity> FLAG = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("flag"),
            class_1299.class_1300.<MiscEntities.FlagEntity>method_5903(MiscEntities.FlagEntity::new, class_1311.field_17715)
                    .method_17687(0.4f, 2.7f).method_27299(10).build());

    /**
     * METEOR_CHUNK registers the Thrown class nested in MeteorChunkItem. Its chain mirrors
     * WEB_SHOT apart from the 0.25 method_17687 values.
     */
    public static final class_1299<MeteorChunkItem.Thrown> METEOR_CHUNK = class_2378.method_10230(
            class_7923.field_41177, Galacticraft.id("meteor_chunk"),
            class_1299.class_1300.<MeteorChunkItem.Thrown>method_5903(MeteorChunkItem.Thrown::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f).method_27299(4).method_27300(10).build());

    /** Registers default attributes and spawn restrictions. Must be called during mod init. */
    public static void init() {
        // Calling init forces class initialization first, so every field initializer above, and
        // with it every registration, has already run when these lines read the fields.
        FabricDefaultAttributeRegistry.register(EVOLVED_ENDERMAN, MoreMobs.EvolvedEndermanEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(EVOLVED_WITCH, MoreMobs.EvolvedWitchEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(ALIEN_VILLAGER, MoreMobs.AlienVillagerEntity.createAttributes());
        // EVOLVED_ENDERMAN receives the same method_20637 arguments as the four evolved mobs
        // handled at the end of init. The witch and villager registered just above get no such
        // rule.
        class_1317.method_20637(EVOLVED_ENDERMAN, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);

        FabricDefaultAttributeRegistry.register(SLIMELING, SlimelingEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SLUDGELING, SludgelingEntity.createAttributes());
        // SPIDER_QUEEN here and CREEPER_BOSS two lines down take their attributes from factories
        // named after them, while every other call in init uses createAttributes.
        FabricDefaultAttributeRegistry.register(SPIDER_QUEEN, SpiderQueenEntity.createSpiderQueenAttributes());
        FabricDefaultAttributeRegistry.register(JUICER, JuicerEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CREEPER_BOSS, CreeperBossEntity.createCreeperBossAttributes());
        FabricDefaultAttributeRegistry.register(SKELETON_BOSS, SkeletonBossEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(EVOLVED_ZOMBIE, EvolvedZombieEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(EVOLVED_SKELETON, EvolvedSkeletonEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(EVOLVED_SPIDER, EvolvedSpiderEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(EVOLVED_CREEPER, EvolvedCreeperEntity.createAttributes());

        // Only five types in this file get method_20637 rules, all with identical arguments:
        // EVOLVED_ENDERMAN above and the four evolved mobs here. The bosses, JUICER, the sludge
        // mobs, the witch and ALIEN_VILLAGER get none.
        class_1317.method_20637(EVOLVED_ZOMBIE, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        class_1317.method_20637(EVOLVED_SKELETON, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        class_1317.method_20637(EVOLVED_SPIDER, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
        class_1317.method_20637(EVOLVED_CREEPER, class_9169.field_48745,
                class_2902.class_2903.field_13203, class_1588::method_20680);
    }
}
