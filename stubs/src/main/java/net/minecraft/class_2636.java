// Stand-in for Minecraft's MobSpawnerBlockEntity (intermediary class_2636): keeps its SpawnData NBT; spawning is vanilla behaviour and does not run.
package net.minecraft;

public class class_2636 extends class_2586 {
    private class_2487 spawnData = new class_2487();

    public class_2636(class_2338 pos, class_2680 state) {
        super(class_2591.field_11889, pos, state);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11014(nbt, lookup);
        spawnData = nbt.method_10562("SpawnData");
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 lookup) {
        super.method_11007(nbt, lookup);
        nbt.method_10566("SpawnData", spawnData.method_10553());
    }
}
