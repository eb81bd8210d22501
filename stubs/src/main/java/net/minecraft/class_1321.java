// Stand-in for Minecraft's TameableEntity (intermediary class_1321): owner, tamed flag, sitting.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1321 extends class_1429 {
    @Nullable private UUID ownerUuid;
    private boolean tamed;
    private boolean sitting;
    private boolean inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_6181() { return tamed; }

    /**
     * The updateAttributes argument is ignored, and tamed is a plain field, unlike Minecraft,
     * where tamed is synced tracker data and the argument triggers the tamed-attribute update.
     */
    public void method_6173(boolean tamed, boolean updateAttributes) {
        this.tamed = tamed;
    }

    public void method_6174(@Nullable UUID uuid) { this.ownerUuid = uuid; }

    public void method_6170(class_1657 player) {
        method_6173(true, true);
        method_6174(player.method_5667());
    }

    @Nullable
    public UUID method_6139() {
        return ownerUuid;
    }

    @Nullable
    public class_1309 method_35057() {
        if (ownerUuid == null) return null;
        for (class_1657 p : method_37908().method_18456()) {
            if (ownerUuid.equals(p.method_5667())) return p;
        }
        return null;
    }

    public boolean method_6171(class_1309 entity) {
        return entity == method_35057();
    }

    public boolean method_6178(class_1309 target, class_1309 owner) {
        return true;
    }

    public boolean method_24345() { return sitting; }
    public void method_24346(boolean sitting) { this.sitting = sitting; }
    public boolean method_6172() { return inSittingPose; }
    public void method_6179(boolean inSittingPose) { this.inSittingPose = inSittingPose; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            method_6173(true, false);
        } else {
            ownerUuid = null;
            method_6173(false, true);
        }
        sitting = nbt.method_10577("Sitting");
        method_6179(sitting);
    }
}
