/*
 * Throwing spends one chunk from the held stack. When field_9236 is false, it also spawns a Thrown
 * entity carrying a one-item copy of that stack. The nested Thrown reads the carried stack back on
 * impact. An entity it hits takes 3 damage, and is set on fire for 4 when the carried item is a
 * hot MeteorChunkItem. On collision the projectile drops one chunk and removes itself, again only
 * when field_9236 is false.
 */
package io.github.telrovex.item;

import io.github.telrovex.registry.GCEntities;
import io.github.telrovex.registry.GCItems;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

/** Throwable meteor chunks; hot ones set what they hit on fire. */
public class MeteorChunkItem extends class_1792 {
    private final boolean hot;

    public MeteorChunkItem(boolean hot, class_1792.class_1793 settings) {
        super(settings);
        this.hot = hot;
    }

    public boolean isHot() { return hot; }

    /** Right-click throws the chunk. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The sound plays before the field_9236 check, so it runs in both cases.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14873,
            class_3419.field_15254, 0.5f, 0.4f);
        if (!world.field_9236) {
            Thrown chunk = new Thrown(world, user);
            // The thrown entity carries the exact chunk variant, while method_16942 would only
            // give METEOR_CHUNK, so a hot chunk stays hot in flight.
            chunk.method_16940(stack.method_46651(1));
            chunk.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, 1.5f, 1.0f);
            world.method_8649(chunk);
        }
        // The chunk is used up after the copy is taken, on both sides.
        stack.method_57008(1, user);
        return class_1271.method_29237(stack, world.field_9236);
    }

    /** The thrown meteor chunk: deals impact damage, and hot chunks set the target ablaze. */
    public static class Thrown extends class_3857 {
        /**
         * Takes the entity type and world, unlike the owner form used when throwing.
         */
        public Thrown(class_1299<? extends Thrown> type, class_1937 world) { super(type, world); }
        public Thrown(class_1937 world, class_1309 owner) {
            super(GCEntities.METEOR_CHUNK, owner, world);
        }

        protected class_1792 method_16942() { return GCItems.METEOR_CHUNK; }

        @Override
        protected void method_7454(class_3966 hit) {
            super.method_7454(hit);
            class_1297 e = hit.method_17782();
            e.method_5643(method_48923().method_48811(this, method_24921()), 3.0f);
            // Reads the carried stack rather than method_16942, so the hot flag follows the thrown
            // variant.
            if (method_7495().method_7909() instanceof MeteorChunkItem m && m.isHot()) e.method_5639(4.0f);
        }

        @Override
        protected void method_7488(class_239 hit) {
            super.method_7488(hit);
            // The drop and the method_31472 removal run only when field_9236 is false.
            if (!method_37908().field_9236) {
                // Drops the chunk back as an item.
                method_5775(method_7495().method_46651(1));
                method_31472();
            }
        }
    }
}
