// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, attributes, status effects, equipment, damage, death and plain movement physics.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes;
    private final Map<class_6880<class_1291>, class_1293> activeEffects = new HashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private boolean dead;
    public int field_6213;
    public int field_6235;
    public float field_6283;
    public float field_6241;
    public float field_6212;
    public float field_6227;
    public float field_6250;
    protected boolean field_6282;
    private int timeUntilRegen;
    private float lastDamageTaken;
    @Nullable private class_1309 attacker;
    @Nullable private class_1268 activeHand;
    @Nullable private class_1799 activeItem;
    private int itemUseTimeLeft;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults == null) defaults = method_26827().method_26866();
        this.attributes = defaults.createInstances();
        this.health = (float) method_6063();
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718).method_26867(class_5134.field_23719);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // ---- attributes ----

    @Nullable
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_45325(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349() + " on " + this);
        return instance.method_6194();
    }

    private double attributeOr(class_6880<class_1320> attribute, double fallback) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? fallback : instance.method_6194();
    }

    // ---- health ----

    public float method_6032() { return health; }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public final float method_6063() {
        return (float) attributeOr(class_5134.field_23716, 20.0);
    }

    public void method_6025(float amount) {
        float h = method_6032();
        if (h > 0.0F) method_6033(h + amount);
    }

    public boolean method_29504() { return method_6032() <= 0.0F; }

    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    // ---- scale and size ----

    public float method_55693() { return 1.0F; }

    @Override
    public class_4048 method_18377() {
        class_4048 base = super.method_18377();
        return field_6011 == null ? base : base.method_18383(method_55693());
    }

    public boolean method_6109() { return false; }

    // ---- status effects ----

    public boolean method_6092(class_1293 effect) {
        if (!method_6049(effect)) return false;
        class_1293 existing = activeEffects.get(effect.method_5579());
        if (existing == null) {
            activeEffects.put(effect.method_5579(), effect);
            effect.method_5579().comp_349().onApplied(this, effect.method_5578());
            return true;
        }
        if (!existing.upgrade(effect)) return false;
        existing.method_5579().comp_349().onApplied(this, existing.method_5578());
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        if (activeEffects.remove(effect) == null) return false;
        effect.comp_349().onRemoved(this);
        return true;
    }

    public boolean method_6049(class_1293 effect) {
        // Accepts every effect here; the game turns some away by entity type tag, such as poison
        // and regeneration for undead mobs.
        return true;
    }

    private void tickStatusEffects() {
        for (Iterator<class_1293> it = activeEffects.values().iterator(); it.hasNext(); ) {
            class_1293 effect = it.next();
            if (!effect.tick(this)) {
                it.remove();
                effect.method_5579().comp_349().onRemoved(this);
            }
        }
    }

    // ---- equipment and hands ----

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_5998(class_1268 hand) {
        return method_6118(method_56079(hand));
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(method_56079(hand), stack);
    }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }

    // The slot an item is worn in: armour by its type, anything else in the main hand.
    public class_1304 method_32326(class_1799 stack) {
        // Only armour gets its own slot in this stub; in the game shields, elytras and mob heads
        // also have preferred slots.
        if (stack.method_7909() instanceof class_1738 armor) return armor.method_48398().method_48399();
        return class_1304.field_6173;
    }

    public static class_1304 method_56079(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    /** setCurrentHand: starts using the stack in that hand for its max use time. */
    public void method_6019(class_1268 hand) {
        this.activeHand = hand;
        this.activeItem = method_5998(hand);
        this.itemUseTimeLeft = activeItem.method_7909().method_7881(activeItem, this);
    }

    /** stopUsingItem: lets go of the item in use, calling its onStoppedUsing with the use ticks left, as the game does. */
    public void method_6075() {
        if (activeItem != null) activeItem.method_7909().method_7840(activeItem, method_37908(), this, itemUseTimeLeft);
        activeHand = null;
        activeItem = null;
        itemUseTimeLeft = 0;
    }

    public class_1268 method_6058() {
        return activeHand == null ? class_1268.field_5808 : activeHand;
    }

    // ---- ticking ----

    @Override
    public void method_5773() {
        super.method_5773();
        // Only counts the use time down; unlike the game, the item's usage tick never runs and
        // reaching zero never finishes the use.
        if (activeItem != null && itemUseTimeLeft > 0) itemUseTimeLeft--;
        if (!method_31481()) this.method_6007();
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (timeUntilRegen > 0) timeUntilRegen--;
        if (method_5809() && !method_37908().field_9236 && method_20802() % 20 == 0) method_5643(method_48923().onFire(), 1.0F);
        if (method_29504() && !method_31481()) this.method_6108();
        if (!method_37908().field_9236) tickStatusEffects();
    }

    @Override
    protected void method_5825() {
        method_5643(method_48923().outOfWorld(), 4.0F);
    }

    // Movement: input speeds, gravity, drag (not while riding: the vehicle places its passengers); mobs tick their goal selectors here too.
    public void method_6007() {
        class_243 v = method_18798();
        double vx = Math.abs(v.field_1352) < 0.003 ? 0.0 : v.field_1352;
        double vy = Math.abs(v.field_1351) < 0.003 ? 0.0 : v.field_1351;
        double vz = Math.abs(v.field_1350) < 0.003 ? 0.0 : v.field_1350;
        method_18800(vx, vy, vz);
        if (method_29504()) {
            field_6282 = false;
            field_6212 = 0.0F;
            field_6250 = 0.0F;
        } else if (method_5787()) {
            this.tickAi();
        }
        // Jumps on every grounded tick the flag is set, with none of the game's ten-tick jump
        // cooldown or swimming upward.
        if (field_6282 && method_24828()) this.method_6043();
        if (method_5787() && !method_5765()) this.method_6091(new class_243(field_6212, field_6227, field_6250));
    }

    // The mob's goal selectors (MobEntity); nothing for other living entities.
    void tickAi() {
    }

    protected float method_6106() {
        // A fixed 0.42; the game derives it from the jump strength attribute, the block's jump
        // multiplier and Jump Boost.
        return 0.42F;
    }

    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, Math.max(method_6106(), v.field_1351), v.field_1350);
    }

    @Override
    protected double method_7490() {
        return 0.08;
    }

    /** canHit: a living entity can be hit while it is not removed, as in the game. */
    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    public float method_6029() {
        return (float) attributeOr(class_5134.field_23719, 0.1);
    }

    public void method_6091(class_243 input) {
        double gravity = method_56989();
        // Ground slip is that of a plain block whatever lies underneath; the game reads the block
        // below, so ice behaves like stone here.
        float slip = method_24828() ? 0.6F * 0.91F : 0.91F;
        float speed = method_24828() ? method_6029() * (0.21600002F / (slip * slip * slip)) : 0.02F;
        if (input.method_1027() > 1.0E-7) {
            class_243 in = input.method_1027() > 1.0 ? input.method_1029() : input;
            in = in.method_1021(speed);
            double sin = Math.sin(method_36454() * (Math.PI / 180.0));
            double cos = Math.cos(method_36454() * (Math.PI / 180.0));
            method_18799(method_18798().method_1031(in.field_1352 * cos - in.field_1350 * sin, in.field_1351, in.field_1350 * cos + in.field_1352 * sin));
        }
        if (method_6101()) {
            field_6017 = 0.0F;
            class_243 v = method_18798();
            method_18800(v.field_1352, Math.max(v.field_1351, -0.15), v.field_1350);
        }
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double vy = v.field_1351;
        if (method_6101() && field_5976) vy = 0.2;
        vy -= gravity;
        method_18800(v.field_1352 * slip, vy * 0.98, v.field_1350 * slip);
    }

    public boolean method_6101() {
        // Never climbing in this stub; the game checks the block at the feet against the climbable
        // tag.
        return false;
    }

    // ---- damage and death ----

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || method_37908().field_9236 || method_29504()) return false;
        if (source.isFire() && method_5864().method_19946()) return false;
        boolean fullHit = true;
        if (timeUntilRegen > 10) {
            if (amount <= lastDamageTaken) return false;
            this.method_6074(source, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fullHit = false;
        } else {
            lastDamageTaken = amount;
            timeUntilRegen = 20;
            this.method_6074(source, amount);
            field_6235 = 10;
        }
        class_1297 att = source.method_5529();
        if (att instanceof class_1309 living) this.attacker = living;
        if (fullHit && att != null && source.method_5526() == att) {
            double dx = att.method_23317() - method_23317();
            double dz = att.method_23321() - method_23321();
            this.method_6005(0.4, dx, dz);
        }
        if (method_29504()) this.method_6078(source);
        return true;
    }

    protected void method_6074(class_1282 source, float amount) {
        // Only Resistance lowers the damage here; the game also applies armour, protection
        // enchantments and absorption at this step.
        if (method_5679(source)) return;
        // Resistance takes a fifth off per level, unless the damage bypasses it, as in the game.
        class_1293 resistance = activeEffects.get(class_1294.field_5907);
        if (resistance != null && !source.bypassesResistance()) amount = Math.max(amount * (25 - (resistance.method_5578() + 1) * 5) / 25.0F, 0.0F);
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - attributeOr(class_5134.field_23718, 0.0);
        if (strength <= 0.0) return;
        field_6007 = true;
        class_243 v = method_18798();
        class_243 push = new class_243(x, 0.0, z);
        if (push.method_1027() < 1.0E-5) return;
        push = push.method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2.0 - push.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351,
                v.field_1350 / 2.0 - push.field_1350);
    }

    @Nullable
    public class_1309 method_6065() { return attacker; }

    public void method_6015(@Nullable class_1309 attacker) { this.attacker = attacker; }

    public boolean method_6121(class_1297 target) {
        return false;
    }

    public void method_6078(class_1282 source) {
        if (method_31481() || dead) return;
        dead = true;
        if (!method_37908().field_9236) {
            // No loot, experience or death message comes from here, unlike the game's onDeath,
            // which drops loot and logs the death.
            this.method_16078();
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void method_16078() {
    }

    protected void method_6108() {
        ++field_6213;
        if (field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) {
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        boolean vehicleDamage = super.method_5747(fallDistance, damageMultiplier, damageSource);
        // The safe fall is a fixed 3 blocks; the game takes it from the safe fall distance
        // attribute and scales by the fall damage multiplier attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
        if (damage > 0) {
            method_5643(damageSource, damage);
            return true;
        }
        return vehicleDamage;
    }

    @Override
    protected void onDismounted(class_1297 vehicle) {
        if (method_31481()) return;
        class_243 p = vehicle.method_24829(this);
        method_5859(p.field_1352, p.field_1351, p.field_1350);
    }

    // ---- sounds (no-op host: only the values the mod overrides) ----

    @Nullable
    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    @Nullable
    protected class_3414 method_6002() {
        return null;
    }

    protected float method_6107() {
        return 1.0F;
    }

    public float method_6017() {
        return 1.0F;
    }

    // ---- NBT ----

    @Override
    public void method_5652(class_2487 nbt) {
        // Only these three values are saved, while the game also stores status effects, attributes
        // and absorption.
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) this.health = nbt.method_10583("Health");
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
