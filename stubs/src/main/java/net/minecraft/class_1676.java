// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676): owner, launch velocity, flight with block/entity hits.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps its owner both as an entity and as a UUID, and looks the entity up again by UUID in the
 * world's lists once the cached one is removed. flyAndCollide moves the projectile one velocity
 * step and passes the nearest block or entity hit to method_7488. It spares its owner only while
 * it is younger than five ticks, whereas the game spares the owner until the projectile has left
 * it.
 */
public abstract class class_1676 extends class_1297 {
    @Nullable private UUID ownerUuid;
    @Nullable private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    public void method_7432(@Nullable class_1297 owner) {
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
    }

    @Nullable
    public class_1297 method_24921() {
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() != null) {
            for (class_1297 e : method_37908().entityList()) {
                if (ownerUuid.equals(e.method_5667())) return owner = e;
            }
            for (class_1657 p : method_37908().method_18456()) {
                if (ownerUuid.equals(p.method_5667())) return owner = p;
            }
        }
        return null;
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z).method_1029();
        class_5819 r = method_59922();
        dir = dir.method_1031(r.method_43059() * 0.0075 * divergence, r.method_43059() * 0.0075 * divergence, r.method_43059() * 0.0075 * divergence)
                .method_1021(speed);
        method_18799(dir);
        double h = Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350);
        method_36456((float) (Math.atan2(dir.field_1352, dir.field_1350) * (180.0 / Math.PI)));
        method_36457((float) (Math.atan2(dir.field_1351, h) * (180.0 / Math.PI)));
    }

    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
        double y = -Math.sin((pitch + roll) * rad);
        double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
        method_7485(x, y, z, speed, divergence);
        class_243 sv = shooter.method_18798();
        method_18799(method_18798().method_1031(sv.field_1352, shooter.method_24828() ? 0.0 : sv.field_1351, sv.field_1350));
    }

    // Flight step: moves by the velocity unless a block or an entity (not the owner) is in the way, then calls the hit hooks.
    protected void flyAndCollide() {
        class_1937 world = method_37908();
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_239 hit = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1333) to = hit.method_17784();
        class_3966 entityHit = findEntityHit(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.method_17783() != class_239.class_240.field_1333) {
            this.method_5814(hit.method_17784().field_1352, hit.method_17784().field_1351, hit.method_17784().field_1350);
            if (!world.field_9236) this.method_7488(hit);
        } else {
            this.method_5814(to.field_1352, to.field_1351, to.field_1350);
        }
    }

    @Nullable
    private class_3966 findEntityHit(class_243 from, class_243 to) {
        class_238 area = method_5829().method_18804(to.method_1020(from)).method_1014(1.0);
        class_1297 owner = method_24921();
        class_3966 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1297 e : method_37908().method_8333(this, area, e -> e.method_5863() && !e.method_7325())) {
            if (e == owner && field_6012 < 5) continue;
            class_238 box = e.method_5829().method_1014(0.3);
            java.util.Optional<class_243> at = box.method_992(from, to);
            if (box.method_1006(from)) at = java.util.Optional.of(from);
            if (at.isPresent()) {
                double d = from.method_1025(at.get());
                if (d < bestDist) {
                    bestDist = d;
                    best = new class_3966(e, at.get());
                }
            }
        }
        return best;
    }

    protected void method_7488(class_239 hit) {
        if (hit.method_17783() == class_239.class_240.field_1331) this.method_7454((class_3966) hit);
        else if (hit.method_17783() == class_239.class_240.field_1332) this.method_24920((class_3965) hit);
    }

    protected void method_7454(class_3966 hit) {
    }

    /**
     * This is empty here, whereas in the game the struck block state reacts to the projectile.
     */
    protected void method_24920(class_3965 hit) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only the owner UUID is saved here, whereas the game also stores whether the projectile
        // has left its owner and whether it was shot.
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            owner = null;
        }
    }
}
