// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): an arrow-like projectile that sticks in blocks.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1665 extends class_1676 {
    // PickupPermission: DISALLOWED, ALLOWED, CREATIVE_ONLY.
    public enum class_1666 {
        field_7593, field_7592, field_7594;
    }

    public class_1666 field_7572 = class_1666.field_7593;
    private class_1799 stack;
    private boolean inGround;
    private double damage = 2.0;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.stack = this.method_57314();
    }

    /**
     * The weapon stack is ignored here, unlike the game, which reads its enchantments.
     */
    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack,
            @Nullable class_1799 shotFrom) {
        this(type, world);
        this.stack = stack.method_7972();
        this.method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, @Nullable class_1799 shotFrom) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world, stack, shotFrom);
        this.method_7432(owner);
        if (owner instanceof class_1657) this.field_7572 = class_1666.field_7592;
    }

    protected abstract class_1799 method_57314();

    public class_1799 method_54759() {
        return stack;
    }

    @Override
    protected double method_7490() {
        return 0.05;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481()) return;
        if (inGround) {
            method_18799(class_243.field_1353);
            if (method_37908().method_8320(method_24515()).method_26215() && method_37908().method_8320(class_2338.method_49637(method_23317(), method_23318() - 0.05, method_23321())).method_26215()) {
                inGround = false;
            } else {
                // Unlike the game, a stuck arrow is never discarded after its ground time runs
                // out.
                return;
            }
        }
        flyAndCollide();
        if (method_31481() || inGround) return;
        class_243 v = method_18798().method_1021(method_5799() ? 0.6 : 0.99);
        method_18799(v.method_1031(0.0, -method_56989(), 0.0));
    }

    @Override
    protected void method_7454(class_3966 hit) {
        class_1297 target = hit.method_17782();
        // No critical-hit bonus is added, unlike the game.
        int amount = (int) Math.ceil(Math.max(method_18798().method_1033() * damage, 0.0));
        class_1297 owner = method_24921();
        if (target.method_5643(method_48923().arrow(this, owner != null ? owner : this), amount)) {
            if (!method_37908().field_9236) method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
        }
    }

    @Override
    protected void method_24920(class_3965 hit) {
        super.method_24920(hit);
        inGround = true;
        method_18799(class_243.field_1353);
    }

    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || !inGround) return;
        boolean picked = switch (field_7572) {
            case field_7592 -> player.method_31548().method_7394(stack.method_7972());
            case field_7594 -> player.method_7337();
            default -> false;
        };
        if (picked) method_31472();
    }

    /**
     * Only the pickup rule and inGround are saved; the game also keeps the item and damage.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("pickup", field_7572.ordinal());
        nbt.method_10556("inGround", inGround);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        field_7572 = class_1666.values()[Math.max(0, Math.min(2, nbt.method_10550("pickup")))];
        inGround = nbt.method_10577("inGround");
    }
}
