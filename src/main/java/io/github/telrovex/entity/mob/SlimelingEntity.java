/*
 * Defines a tameable mob whose colour, age, favourite food, attack strength and kill count are
 * tracked data values: defaults are registered in method_5693, and the values are written to and
 * read back from NBT. Age rises by one on every second server tick up to MAX_AGE. Age drives
 * scale, baby status and, once tamed, maximum health, which method_6007 re-applies when it drifts.
 * Untamed, it is tamed by feeding field_8777 with a one-in-three chance. Tamed, its owner's
 * interaction opens a menu through openMenu, and handleAction later receives the chosen action
 * together with whether the favourite food was eaten. The 28-slot inventory is saved, loaded and
 * spilled by method_16078.
 */
package io.github.telrovex.entity.mob;

import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.screen.SlimelingScreenHandler;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1262;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1341;
import net.minecraft.class_1347;
import net.minecraft.class_1350;
import net.minecraft.class_1359;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1403;
import net.minecraft.class_1404;
import net.minecraft.class_1406;
import net.minecraft.class_1429;
import net.minecraft.class_1548;
import net.minecraft.class_1571;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class SlimelingEntity extends class_1321 implements SpaceBreathing {
    /**
     * At one increment every two ticks, a newborn needs 200000 ticks to reach this cap. Scale,
     * health and baby status divide age by it, so age 50000 gives scale 0.75 and a tamed maximum
     * health of 35.001.
     */
    public static final int MAX_AGE = 100000;
    /**
     * Colour channels are meant to lie from 0 to 1; only setColor writes them, and the breeding
     * mix clamps its result to 1.
     */
    private static final class_2940<Float> RED = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13320);
    private static final class_2940<Float> GREEN = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13320);
    private static final class_2940<Float> BLUE = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> AGE = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13327);
    /**
     * Held as an identifier string, not an item, so it can be tracked and saved as text;
     * getFavouriteFood turns it back into an item through the registry.
     */
    private static final class_2940<String> FAV_FOOD = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13326);
    /**
     * Multiplier on the base hit damage: it starts at 0.05 and rises in 0.1 steps from the menu,
     * capped at 1.0.
     */
    private static final class_2940<Float> ATTACK = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> KILLS = class_2945.method_12791(SlimelingEntity.class, class_2943.field_13327);

    /**
     * Pool that randomFavourite draws from, each entry with equal chance.
     */
    private static final class_1792[] FAVOURITES = new class_1792[] {
        class_1802.field_8695,
        class_1802.field_8884,
        class_1802.field_8512,
        class_1802.field_8528,
        class_1802.field_8054,
        class_1802.field_8167,
        class_1802.field_8687,
        class_1802.field_8429,
        class_1802.field_8619,
        class_1802.field_8533
    };

    /**
     * hasBag checks only slot 0, while saving, loading and method_16078 cover every one of the 28
     * slots.
     */
    public final class_1277 inventory = new class_1277(28);

    /**
     * Colour and favourite are rolled only when the world's field_9236 flag is false, with each of
     * the three colours equally likely; values later loaded from NBT overwrite them.
     */
    public SlimelingEntity(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
        method_6173(false, false);
        if (!world.field_9236) {
            switch (this.field_5974.method_43048(3)) {
                case 0 -> setColor(1.0F, 0.0F, 0.0F);
                case 1 -> setColor(0.0F, 0.0F, 1.0F);
                default -> setColor(1.0F, 1.0F, 0.0F);
            }

            randomFavourite();
        }
    }

    /**
     * The field_23716 value of 8.0 equals the untamed result of maxHealthForAge, so untamed
     * slimelings keep it and tamed ones have it replaced.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23716, 8.0)
                .method_26868(class_5134.field_23721, 1.0);
    }

    /**
     * These defaults hold until the server-side constructor replaces colour and favourite.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(RED, 1.0F);
        builder.method_56912(GREEN, 0.0F);
        builder.method_56912(BLUE, 0.0F);
        builder.method_56912(AGE, 0);
        builder.method_56912(FAV_FOOD, "minecraft:gold_ingot");
        builder.method_56912(ATTACK, 0.05F);
        builder.method_56912(KILLS, 0);
    }

    /**
     * Goals share numbers in places (two at 9), and the last target entry hunts SludgelingEntity
     * with a predicate that accepts every candidate.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new class_1359(this, 0.4F));
        this.field_6201.method_6277(4, new class_1366(this, 1.0, true));
        this.field_6201.method_6277(5, new class_1350(this, 1.0, 10.0F, 2.0F));
        this.field_6201.method_6277(6, new class_1341(this, 1.0));
        this.field_6201.method_6277(7, new class_1394(this, 1.0));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(9, new class_1376(this));
        this.field_6185.method_6277(1, new class_1403(this));
        this.field_6185.method_6277(2, new class_1406(this));
        this.field_6185.method_6277(3, (new class_1399(this)).method_6318());
        this.field_6185.method_6277(4, new class_1404(this, SludgelingEntity.class, false, (e) -> true));
    }

    //Data setters and getters

    public void setColor(float r, float g, float b) {
        this.field_6011.method_12778(RED, r);
        this.field_6011.method_12778(GREEN, g);
        this.field_6011.method_12778(BLUE, b);
    }

    public float getRed() {
        return field_6011.method_12789(RED);
    }

    public float getGreen() {
        return field_6011.method_12789(GREEN);
    }

    public float getBlue() {
        return field_6011.method_12789(BLUE);
    }

    public int getSlimelingAge() {
        return field_6011.method_12789(AGE);
    }

    /**
     * Caps at MAX_AGE with no lower bound; from age 98000, the +5000 menu action lands on exactly
     * 100000.
     */
    private void setSlimelingAge(int age) {
        this.field_6011.method_12778(AGE, Math.min(age, MAX_AGE));
    }

    /**
     * Parses the stored string and looks it up on every call, so a new FAV_FOOD value takes effect
     * at the next interaction.
     */
    public class_1792 getFavouriteFood() {
        return class_7923.field_41178.method_10223(class_2960.method_60654(this.field_6011.method_12789(FAV_FOOD)));
    }

    /**
     * The draw can repeat the current item, so a favourite "change" may leave it as it was.
     */
    private void randomFavourite() {
        this.field_6011.method_12778(FAV_FOOD, class_7923.field_41178.method_10221(FAVOURITES[this.field_5974.method_43048(FAVOURITES.length)]).toString());
    }

    public float getAttackStrength() {
        return field_6011.method_12789(ATTACK);
    }

    public int getKills() {
        return field_6011.method_12789(KILLS);
    }

    /**
     * Linear from 0.5 at age 0 to 1.0 at MAX_AGE.
     */
    @Override
    public float method_55693() {
        return this.getSlimelingAge() / (float) MAX_AGE * 0.5f + 0.5f;
    }

    /**
     * Tamed: 20.001 at age 0, rising to 50.001 at MAX_AGE. Untamed: a flat 8.0, whatever the age.
     */
    private double maxHealthForAge() {
        return this.method_6181() ? 20.001 + 30 * this.getSlimelingAge() / (double) MAX_AGE : 8.0;
    }

    public boolean hasBag() {
        return this.inventory.method_5438(0).method_31574(GCItems.SLIMELING_CARGO);
    }

    /**
     * Age rises only on even field_6012 values. Max health is re-applied only when it differs from
     * maxHealthForAge by more than 0.01: tamed health moves 0.0003 per age step, so the attribute
     * is rewritten about every 34 steps, about 68 ticks, not every tick.
     */
    @Override
    public void method_6007() {
        super.method_6007();
        if (!this.method_37908().field_9236) {
            if (this.field_6012 % 2 == 0 && this.getSlimelingAge() < MAX_AGE) this.setSlimelingAge(this.getSlimelingAge() + 1);

            var attr = this.method_5996(class_5134.field_23716);
            if (attr != null && Math.abs(attr.method_6201() - maxHealthForAge()) > 0.01) attr.method_6192(maxHealthForAge());
        }
    }

    /**
     * Re-applies max health at once, so a change of tamed state moves it between 8.0 and at least
     * 20.001 without waiting for the tick check.
     */
    @Override
    public void method_6173(boolean tamed, boolean updateAttributes) {
        super.method_6173(tamed, updateAttributes);

        var attr = this.method_5996(class_5134.field_23716);
        if (attr != null) attr.method_6192(maxHealthForAge());
    }

    /**
     * Sources rejected by method_5679 return false before sitting is cleared; any other hit stands
     * the slimeling up. Damage from a non-player attacker becomes (amount + 1) / 2, so 9 becomes 5
     * and 0.5 becomes 0.75. Damage with no attacker passes through unchanged.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        this.method_24346(false);

        var attacker = source.method_5529();
        if (attacker != null && !(attacker instanceof class_1657)) amount = (amount + 1.0f) / 2.0f;

        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // A fresh untamed slimeling deals 2 × 0.05 = 0.1; a tamed one at full strength deals 5.
        float dmg = (this.method_6181() ? 5 : 2) * this.getAttackStrength();

        boolean hit = target.method_5643(this.method_48923().method_48812(this), dmg);
        // A kill counts only if the hit landed on a class_1309 target for which method_5805 is
        // false afterwards.
        if (hit && target instanceof class_1309 living && !living.method_5805()) this.field_6011.method_12778(KILLS, this.getKills() + 1);
        return hit;
    }

    @Override
    public boolean method_6178(class_1309 target, class_1309 owner) {
        // Vetoes targets picked on the owner's behalf: class_1548 and class_1571 instances, tamed
        // slimelings whose owner matches, and players when the owning player's method_7256 check
        // fails. Anything else is allowed.
        if (target instanceof class_1548 || target instanceof class_1571) return false;
        if (target instanceof SlimelingEntity s && s.method_6181() && s.method_35057() == owner) return false;
        if (target instanceof class_1657 p && owner instanceof class_1657 o && !o.method_7256(p)) return false;

        return true;
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Tamed and untamed take separate branches; a stack that is not field_8777 on an untamed
        // slimeling falls through to the superclass.
        class_1799 stack = player.method_5998(hand);
        class_1937 world = this.method_37908();

        if (this.method_6181()) {
            if (!world.field_9236 && player instanceof class_3222 sp) {
                // Whether the stack is the favourite is decided before the owner check, but the
                // item is consumed only after that check passes.
                boolean fed = !stack.method_7960() && stack.method_31574(this.getFavouriteFood());

                // A non-owner gets only the message and field_21466, with no menu and nothing
                // consumed.
                if (!this.method_6171(player)) {
                    player.method_7353(class_2561.method_43471("gui.galacticraft.slimeling.wrong_player"), true);
                    return class_1269.field_21466;
                }

                if (fed) {
                    stack.method_57008(1, player);
                    // Chance to change favourite
                    if (this.field_5974.method_43048(3) == 0) this.randomFavourite();
                }

                // The menu opens whether or not food was given; fed travels with it so
                // handleAction can gate the feeding-only actions.
                this.openMenu(sp, fed);
            }

            // Both sides return the result chosen by the world's field_9236 flag, though only the
            // server did the work.
            return class_1269.method_29236(world.field_9236);
        }

        if (stack.method_31574(class_1802.field_8777)) {
            // The item is consumed on both sides before the roll, so it is used up even when
            // taming fails.
            stack.method_57008(1, player);

            if (!world.field_9236) {
                // Chance to tame
                if (this.field_5974.method_43048(3) == 0) {
                    // Navigation and target are cleared and sitting is set, so the new pet stays
                    // put; method_6033 then sets health to 20.0.
                    this.method_6170(player);
                    this.field_6189.method_6340();
                    this.method_5980(null);
                    this.method_24346(true);
                    this.method_6033(20.0f);

                    world.method_8421(this, (byte)7);
                }
                else {
                    // Byte 6 goes out through method_8421 on a failed roll, and byte 7 on success.
                    world.method_8421(this, (byte)6);
                }
            }

            return class_1269.method_29236(world.field_9236);
        }

        return super.method_5992(player, hand);
    }

    /**
     * The opening data and the handler both carry the fed flag; the opening data also carries the
     * method_5628 id, which the client side receives.
     */
    private void openMenu(class_3222 player, boolean fed) {
        player.method_17355(new ExtendedScreenHandlerFactory<SlimelingScreenHandler.Data>() {
            @Override
            public SlimelingScreenHandler.Data getScreenOpeningData(class_3222 p) {
                return new SlimelingScreenHandler.Data(SlimelingEntity.this.method_5628(), fed);
            }

            @Override
            public class_2561 method_5476() {
                return SlimelingEntity.this.method_5476();
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inv, class_1657 p) {
                return new SlimelingScreenHandler(syncId, inv, SlimelingEntity.this, fed);
            }
        });
    }

    /**
     * Calls from players that method_6171 rejects do nothing. Actions 2 to 5 run only when fedMenu
     * is true, and unknown action numbers fall through with no effect.
     */
    public void handleAction(class_3222 player, int action, String name, boolean fedMenu) {
        if (!this.method_6171(player)) return;

        switch (action) {
            case 0 -> { //Sit/stand
                // Toggles sitting, mirrors the new value into method_6179, and stops movement and
                // targeting so the change takes hold at once.
                this.method_24346(!this.method_24345());
                this.method_6179(this.method_24345());
                this.field_6189.method_6340();
                this.method_5980(null);
            }
            case 1 -> { //Rename
                if (!name.isBlank()) {
                    // Blank names are ignored; a 35-character name keeps its first 30 characters.
                    this.method_5665(class_2561.method_43470(name.length() > 30 ? name.substring(0, 30) : name));
                }
            }
            case 2 -> { //Grow a little
                // 5000 age equals 10000 ticks of natural growth, still capped by setSlimelingAge.
                if (fedMenu) this.setSlimelingAge(this.getSlimelingAge() + 5000);
            }
            case 3 -> { //Breed
                if (fedMenu && !this.method_6479()) this.method_6480(player);
            }
            case 4 -> { //Stronger
                // From 0.05, nine steps reach 0.95, and the tenth is capped at 1.0.
                if (fedMenu) this.field_6011.method_12778(ATTACK, Math.min(this.getAttackStrength() + 0.1f, 1.0f));
            }
            case 5 -> { //Heal
                // Each heal restores 5.0 health.
                if (fedMenu) this.method_6025(5.0f);
            }
        }
    }

    @Override
    public boolean method_6481(class_1799 stack) {
        // Refuses every stack, so action 3 of handleAction is the route to method_6480 shown here.
        return false;
    }

    @Override
    public boolean method_6474(class_1429 other) {
        // Both slimelings must be tamed and in method_6479 state, and the other must not be
        // sitting. The two owners are not compared.
        if (other == this || !this.method_6181()
            || !(other instanceof SlimelingEntity s && s.method_6181() && !s.method_24345() && this.method_6479() && s.method_6479()))
        return false;

        return true;
    }

    @Override
    public @Nullable class_1296 method_5613(class_3218 world, class_1296 other) {
        if (other instanceof SlimelingEntity o) {
            var baby = GCEntities.SLIMELING.method_5883(world);
            if (baby != null) {
                // Each channel is the parents' average plus 0.1, capped at 1: red (1,0,0) with
                // blue (0,0,1) gives (0.6,0.1,0.6). The child's rolled colour is replaced, but its
                // rolled favourite stays.
                baby.setColor(Math.min(1.0f, (this.getRed() + o.getRed()) / 2.0f + 0.1f),
                              Math.min(1.0f, (this.getGreen() + o.getGreen()) / 2.0f + 0.1f),
                              Math.min(1.0f, (this.getBlue() + o.getBlue()) / 2.0f + 0.1f));
                // Only this parent's owner is copied; the tame call then sets the child's max
                // health through the method_6173 override.
                if (this.method_6139() != null) {
                    baby.method_6174(this.method_6139());
                    baby.method_6173(true, true);
                }
            }
            return baby;
        }
        // A partner that is not a slimeling produces no child.
        return null;
    }

    @Override
    public boolean method_6109() {
        // Age below 33000 counts as young, which takes 66000 ticks of natural growth to leave.
        return this.getSlimelingAge() / (float) MAX_AGE < 0.33f;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15180;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14849;
    }

    /**
     * Every non-empty slot is dropped and then the inventory is cleared, so the same stacks are
     * not dropped again or saved afterwards.
     */
    @Override
    protected void method_16078() {
        super.method_16078();

        for (int i = 0; i < this.inventory.method_5439(); ++i) {
            class_1799 s = this.inventory.method_5438(i);
            if (!s.method_7960()) this.method_5775(s);
        }

        this.inventory.method_5448();
    }

    // Saving and loading

    @Override
    public void method_5652(class_2487 nbt) {
        // The favourite is written as its raw string. The inventory goes in as one list sized to
        // all 28 slots under SlimelingInventory.
        super.method_5652(nbt);

        nbt.method_10548("SlimeRed", this.getRed());
        nbt.method_10548("SlimeGreen", this.getGreen());
        nbt.method_10548("SlimeBlue", this.getBlue());
        nbt.method_10569("SlimelingAge", this.getSlimelingAge());
        nbt.method_10582("FavFood", field_6011.method_12789(FAV_FOOD));
        nbt.method_10548("SlimelingDamage", this.getAttackStrength());
        nbt.method_10569("SlimelingKills", this.getKills());

        class_2371<class_1799> list = class_2371.method_10213(this.inventory.method_5439(), class_1799.field_8037);
        for (int i = 0; i < list.size(); ++i) list.set(i, this.inventory.method_5438(i));
        nbt.method_10566("SlimelingInventory", class_1262.method_5426(new class_2487(), list, this.method_56673()));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        // Colour is read only when SlimeRed exists, and then all three keys are read together.
        // Missing age or favourite leave the constructor's values. Missing damage falls back to
        // 0.05, while kills are always set from method_10550. Age passes through setSlimelingAge
        // and so is capped.
        super.method_5749(nbt);

        if (nbt.method_10545("SlimeRed")) {
            this.setColor(nbt.method_10583("SlimeRed"), nbt.method_10583("SlimeGreen"), nbt.method_10583("SlimeBlue"));
        }
        if (nbt.method_10545("SlimelingAge")) this.setSlimelingAge(nbt.method_10550("SlimelingAge"));
        if (nbt.method_10545("FavFood")) this.field_6011.method_12778(FAV_FOOD, nbt.method_10558("FavFood"));
        this.field_6011.method_12778(ATTACK, nbt.method_10545("SlimelingDamage") ? nbt.method_10583("SlimelingDamage") : 0.05f);
        this.field_6011.method_12778(KILLS, nbt.method_10550("SlimelingKills"));

        // The list starts empty and every slot is overwritten from it, so slots absent from NBT
        // end up empty.
        class_2371<class_1799> list = class_2371.method_10213(this.inventory.method_5439(), class_1799.field_8037);
        class_1262.method_5429(nbt.method_10562("SlimelingInventory"), list, this.method_56673());
        for (int i = 0; i < list.size(); ++i) this.inventory.method_5447(i, list.get(i));
    }

    /**
     * Returns the same world object as method_37908.
     */
    public class_1924 method_48926() {
        return super.method_37908();
    }
}
