// Stand-in for Minecraft's BlockState (intermediary class_2680): one block + property values; forwards each call to the block's hooks as the game does.
package net.minecraft;

import java.util.Map;
import org.jetbrains.annotations.Nullable;

public class class_2680 extends class_4970.class_4971 {
    private Boolean solidCache;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public class_2248 method_26204() { return field_24739; }

    public boolean method_27852(class_2248 block) { return field_24739 == block; }

    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(field_24739); }

    private class_4970.class_2251 settings() { return field_24739.field_23155; }

    public boolean method_26215() { return settings().isAir; }

    public boolean method_45474() { return settings().replaceable; }

    public boolean method_26225() { return settings().opaque; }

    public float method_26214(class_1922 world, class_2338 pos) { return settings().hardness; }

    public int method_26213() { return settings().luminance.applyAsInt(this); }

    public class_2498 method_26231() { return settings().soundGroup; }

    public class_3620 method_26205(class_1922 world, class_2338 pos) { return settings().mapColor; }

    public class_3619 method_26223() { return settings().pistonBehavior; }

    public boolean method_29291() { return settings().toolRequired; }

    public boolean method_31709() { return field_24739 instanceof class_2343; }

    public class_3610 method_26227() { return field_24739.method_9545(this); }

    public boolean method_26229() { return field_24739.method_9542(this); }

    public class_2464 method_26217() { return field_24739.method_9604(this); }

    // ---- shapes ----

    public class_265 method_26218(class_1922 world, class_2338 pos) { return method_26172(world, pos, class_3726.method_16194()); }

    public class_265 method_26172(class_1922 world, class_2338 pos, class_3726 context) { return field_24739.method_9530(this, world, pos, context); }

    public class_265 method_26220(class_1922 world, class_2338 pos) { return method_26194(world, pos, class_3726.method_16194()); }

    public class_265 method_26194(class_1922 world, class_2338 pos, class_3726 context) { return field_24739.method_9549(this, world, pos, context); }

    /** Full cube: the collision shape holds a box covering the whole block. */
    public boolean method_26234(class_1922 world, class_2338 pos) {
        for (class_238 b : method_26220(world, pos).method_1090()) {
            // Here any single box that spans the cube counts, even one reaching past it; the game
            // wants the collision shape to equal the full cube exactly.
            if (b.field_1323 <= 0 && b.field_1322 <= 0 && b.field_1321 <= 0 && b.field_1320 >= 1 && b.field_1325 >= 1 && b.field_1324 >= 1) return true;
        }
        return false;
    }

    public boolean method_26216(class_1922 world, class_2338 pos) {
        if (!settings().opaque) return false;
        for (class_238 b : method_26218(world, pos).method_1090()) {
            if (b.field_1323 <= 0 && b.field_1322 <= 0 && b.field_1321 <= 0 && b.field_1320 >= 1 && b.field_1325 >= 1 && b.field_1324 >= 1) return true;
        }
        return false;
    }

    public boolean method_26212(class_1922 world, class_2338 pos) { return settings().solidBlockPredicate.test(this, world, pos); }

    public boolean method_26228(class_1922 world, class_2338 pos) { return settings().suffocationPredicate.test(this, world, pos); }

    /** The face on that side is fully covered by one box of the collision shape touching it. */
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        // Only one box covering the whole face counts here; the game also accepts a face that
        // several boxes cover together.
        for (class_238 b : method_26220(world, pos).method_1090()) {
            boolean touches = switch (side) {
                case field_11033 -> b.field_1322 <= 0;
                case field_11036 -> b.field_1325 >= 1;
                case field_11043 -> b.field_1321 <= 0;
                case field_11035 -> b.field_1324 >= 1;
                case field_11039 -> b.field_1323 <= 0;
                case field_11034 -> b.field_1320 >= 1;
            };
            if (!touches) continue;
            boolean coversX = b.field_1323 <= 0 && b.field_1320 >= 1;
            boolean coversY = b.field_1322 <= 0 && b.field_1325 >= 1;
            boolean coversZ = b.field_1321 <= 0 && b.field_1324 >= 1;
            boolean covers = switch (side.method_10166()) {
                case field_11048 -> coversY && coversZ;
                case field_11052 -> coversX && coversZ;
                case field_11051 -> coversX && coversY;
            };
            if (covers) return true;
        }
        return false;
    }

    /** Blocks movement: solid, except cobweb. */
    public boolean method_51366() {
        return field_24739 != class_2246.field_10343 && method_51367();
    }

    /** Solid: forced by settings, or a collision shape that is big enough (as the game decides). */
    public boolean method_51367() {
        if (solidCache == null) {
            boolean solid;
            if (settings().solid) solid = true;
            else {
                class_265 shape;
                try {
                    // The shape is asked for with a null world here, and a block that throws gets
                    // a full cube if collidable, else an empty shape; the game asks with an empty
                    // world view.
                    shape = method_26220(null, class_2338.field_10980);
                } catch (RuntimeException e) {
                    shape = settings().collidable ? class_259.method_1077() : class_259.method_1073();
                }
                if (shape.method_1110()) solid = false;
                else {
                    class_238 box = shape.method_1107();
                    solid = box.method_995() >= 0.7291666666666666 || box.method_17940() >= 1.0;
                }
            }
            solidCache = solid;
        }
        return solidCache;
    }

    // ---- hooks forwarded to the block ----

    public void method_26182(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        field_24739.method_9615(this, world, pos, oldState, notify);
    }

    public void method_26197(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        field_24739.method_9536(this, world, pos, newState, moved);
    }

    public void method_26181(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        field_24739.method_9612(this, world, pos, sourceBlock, sourcePos, notify);
    }

    public class_2680 method_26191(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return field_24739.method_9559(this, direction, neighborState, world, pos, neighborPos);
    }

    /** Scheduled tick. */
    public void method_26199(class_3218 world, class_2338 pos, class_5819 random) {
        field_24739.method_9588(this, world, pos, random);
    }

    /** Random tick. */
    public void method_26198(class_3218 world, class_2338 pos, class_5819 random) {
        field_24739.method_9514(this, world, pos, random);
    }

    public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) {
        field_24739.method_9548(this, world, pos, entity);
    }

    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return field_24739.method_55766(this, world, hit.method_17777(), player, hit);
    }

    public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return field_24739.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }

    public void method_26179(class_1937 world, class_2338 pos, class_1657 player) {
        field_24739.method_9606(this, world, pos, player);
    }

    public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
        return field_24739.method_9594(this, player, world, pos);
    }

    public boolean method_26219() { return field_24739.method_9506(this); }

    public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) { return field_24739.method_9524(this, world, pos, direction); }

    public int method_26203(class_1922 world, class_2338 pos, class_2350 direction) { return field_24739.method_9603(this, world, pos, direction); }

    public boolean method_26184(class_4538 world, class_2338 pos) { return field_24739.method_9558(this, world, pos); }

    @Nullable
    public class_3908 method_26196(class_1937 world, class_2338 pos) { return field_24739.method_17454(this, world, pos); }

    @Nullable
    public <T extends class_2586> class_5558<T> method_31708(class_1937 world, class_2591<T> type) {
        return field_24739 instanceof class_2343 provider ? provider.method_31645(world, this, type) : null;
    }
}
