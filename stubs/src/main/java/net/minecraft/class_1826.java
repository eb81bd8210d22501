// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826): spawns its entity type where it is used.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    /** Spawns the entity on top of the clicked face's neighbour (inside the block when it is replaceable). */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.field_9236) return class_1269.field_5812;
        class_2338 pos = context.method_8037();
        // Unlike the game, a spawner clicked with the egg is not set to this mob, so a mob always
        // spawns.
        class_2338 spawnPos = world.method_8320(pos).method_45474() ? pos : pos.method_10093(context.method_8038());
        class_1297 entity = type.method_5883(world);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, world.field_9229.method_43057() * 360.0f, 0.0f);
        world.method_8649(entity);
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_21466;
    }
}
