// Stand-in for Minecraft's AnimalEntity (intermediary class_1429): breeding items, love mode.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/**
 * Love mode here is a tick counter, set to 600 by feeding and saved under the InLove key.
 */
public abstract class class_1429 extends class_1296 {
    private int loveTicks;
    @Nullable private UUID lovingPlayer;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }

    public abstract boolean method_6481(class_1799 stack);

    public boolean method_6474(class_1429 other) {
        if (other == this || other.getClass() != this.getClass()) return false;
        return this.method_6479() && other.method_6479();
    }

    public boolean method_6479() { return loveTicks > 0; }

    /**
     * No entity status is sent, so no heart particles appear, whereas Minecraft sends one whenever
     * love mode starts.
     */
    public void method_6480(@Nullable class_1657 player) {
        this.loveTicks = 600;
        if (player != null) this.lovingPlayer = player.method_5667();
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_5618() != 0) loveTicks = 0;
        if (loveTicks > 0) loveTicks--;
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_6481(stack)) {
            int age = method_5618();
            if (!method_37908().field_9236 && age == 0 && !method_6479()) {
                if (!player.method_7337()) stack.method_7934(1);
                method_6480(player);
                return class_1269.field_5812;
            }
            if (method_6109()) {
                if (!player.method_7337()) stack.method_7934(1);
                method_5614(Math.min(0, age + (-age / 10)));
                return class_1269.method_29236(method_37908().field_9236);
            }
            if (method_37908().field_9236) return class_1269.field_21466;
        }
        return super.method_5992(player, hand);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("InLove", loveTicks);
        if (lovingPlayer != null) nbt.method_25927("LoveCause", lovingPlayer);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        loveTicks = nbt.method_10550("InLove");
        lovingPlayer = nbt.method_25928("LoveCause") ? nbt.method_25926("LoveCause") : null;
    }
}
