/*
 * A hook projectile that pulls its player owner toward the block it sticks in. A server-side block
 * hit sets the synced PULLING flag. On each later tick the client steers the local player along
 * the vector to the hook. The server clears fall distance and decides when the pull ends, then
 * returns the item and discards the hook.
 */
package io.github.telrovex.entity;

import io.github.telrovex.registry.GCEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class GrappleEntity extends class_1665 {
    /**
     * Tracked data, so the client's tick also sees when pulling starts.
     */
    private static final class_2940<Boolean> PULLING = class_2945.method_12791(GrappleEntity.class, class_2943.field_13323);

    private int ticksStuck;
    private boolean pulledOnce;

    public GrappleEntity(class_1299<? extends GrappleEntity> type, class_1937 world) {
        super(type, world);
    }

    public GrappleEntity(class_1937 world, class_1309 livingEntity, class_1799 stack) {
        super(GCEntities.GRAPPLE, livingEntity, world, stack, null);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(PULLING, false);
    }

    public boolean isPulling() {
        return field_6011.method_12789(PULLING);
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(class_1802.field_8276);
    }

    @Override
    protected void method_24920(class_3965 hitResult) {
        super.method_24920(hitResult);
        // Only the server sets the flag. ticksStuck restarts here, so the 20-tick and 1200-tick
        // limits count from the hit.
        if (!method_37908().field_9236) {
            field_6011.method_12778(PULLING, true);
            ticksStuck = 0;
        }
    }

    /**
     * Left empty, so hitting an entity has no effect.
     */
    @Override
    protected void method_7454(class_3966 entityHitResult) {

    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1297 owner = method_24921();
        if (isPulling() && owner instanceof class_1657 player) {
            // pull
            class_243 delta = method_19538().method_1020(player.method_19538().method_1031(0, 0.5, 0));
            if (method_37908().field_9236) {
                // client motion is not sent - need fakes for smooth movement
                if (player.method_7340() && !player.method_5715()) {
                    // Velocity is one twelfth of the gap. For example, a hook 24 blocks away moves
                    // the player 2 blocks per tick.
                    player.method_18799(delta.method_1021(.08333333333333333));
                    player.field_6017 = 0;
                }
                return;
            }

            player.field_6017 = 0;

            ticksStuck++;
            // A squared length under 4 means the player is within 2 blocks of the hook.
            boolean arrived = delta.method_1027() < 4d;
            // pulledOnce is updated only after this line, so stopped needs motion seen on an
            // earlier tick and more than 20 ticks since the hit.
            boolean stopped = pulledOnce && player.method_18798().method_1027() < 0.001 && ticksStuck > 20;

            // only count the player as stopped once they have actually been moving
            pulledOnce |= player.method_18798().method_1027() > 0.01;
            // Every ending case hands a fresh stack back to non-creative players. The cases
            // include sneaking, 1200 ticks (a minute at 20 per second), the player's removal and a
            // change of world.
            if (arrived || stopped || player.method_5715() || ticksStuck > 20 * 60 || player.method_31481() || player.method_37908() != method_37908()) {
                if (!player.method_7337() && !player.method_37908().field_9236) {
                    player.method_7270(new class_1799(class_1802.field_8276));
                }
                this.method_31472();
            }
        } else if (!this.method_37908().field_9236 && field_6012 > 200 && !isPulling()) {
            this.method_31472(); // not pulling: despawn after 200 ticks
        }
    }

    /**
     * Empty, so touching the hook gives the player nothing.
     */
    @Override
    public void method_5694(class_1657 player) {

    }
}
