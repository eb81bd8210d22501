// Stand-in for Minecraft's PassiveEntity (intermediary class_1296): breeding age (negative while a baby).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Breeding age counts toward zero on each server tick; unlike Minecraft, no baby flag is synced,
 * growing up has no hook and only Age is saved.
 */
public abstract class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }

    @Nullable
    public abstract class_1296 method_5613(class_3218 world, class_1296 entity);

    public int method_5618() { return breedingAge; }

    public void method_5614(int age) { this.breedingAge = age; }

    @Override
    public boolean method_6109() { return method_5618() < 0; }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_5805() && !method_37908().field_9236) {
            if (breedingAge < 0) breedingAge++;
            else if (breedingAge > 0) breedingAge--;
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Age", breedingAge);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        breedingAge = nbt.method_10550("Age");
    }
}
