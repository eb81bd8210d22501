// Stand-in for Minecraft's ExperienceOrbEntity (intermediary class_1303): an amount of experience a player collects on contact.
package net.minecraft;

public class class_1303 extends class_1297 {
    // The vanilla experience orb type (not put in the registry by the stand-in).
    static final class_1299<class_1303> EXPERIENCE_ORB = class_1299.class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715)
            .method_17687(0.5F, 0.5F).method_27299(6).method_27300(20).build();

    private int amount;
    private int orbAge;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(EXPERIENCE_ORB, world);
        this.method_5814(x, y, z);
        this.amount = amount;
    }

    // Spawns the amount split into orbs of the vanilla sizes.
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        // Always spawns a new orb; the game first tries to merge each portion into a nearby orb of
        // the same size.
        while (amount > 0) {
            int size = orbSize(amount);
            amount -= size;
            world.method_8649(new class_1303(world, pos.method_10216(), pos.method_10214(), pos.method_10215(), size));
        }
    }

    private static int orbSize(int value) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        for (int s : sizes) if (value >= s) return s;
        return 1;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected double method_7490() {
        return 0.03;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_1031(0.0, -method_56989(), 0.0));
        method_5784(class_1313.field_6308, method_18798());
        float f = method_24828() ? 0.6F * 0.98F : 0.98F;
        method_18799(method_18798().method_18805(f, 0.98, f));
        if (++orbAge >= 6000) method_31472();
    }

    @Override
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || method_31481()) return;
        // Gives the full amount at once, with no pickup delay or Mending repair as in the game.
        player.method_7255(amount);
        method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Value", amount);
        nbt.method_10569("Age", orbAge);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        amount = nbt.method_10550("Value");
        orbAge = nbt.method_10550("Age");
    }
}
