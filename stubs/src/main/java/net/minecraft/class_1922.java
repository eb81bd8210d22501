// Stand-in for Minecraft's BlockView (intermediary class_1922): read access to block states and block entities, and block raycasts.
package net.minecraft;

import java.util.Optional;

public interface class_1922 extends class_5539 {
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);

    /** Walks the blocks along the segment in order and returns the first hit on a block's shape, else a miss at the end. */
    default class_3965 method_17742(class_3959 ctx) {
        class_243 from = ctx.method_17750();
        class_243 to = ctx.method_17747();
        double dx = to.field_1352 - from.field_1352, dy = to.field_1351 - from.field_1351, dz = to.field_1350 - from.field_1350;
        int x = class_3532.method_15357(from.field_1352), y = class_3532.method_15357(from.field_1351), z = class_3532.method_15357(from.field_1350);
        int ex = class_3532.method_15357(to.field_1352), ey = class_3532.method_15357(to.field_1351), ez = class_3532.method_15357(to.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1.0 - (from.field_1352 - x) : from.field_1352 - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1.0 - (from.field_1351 - y) : from.field_1351 - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1.0 - (from.field_1350 - z) : from.field_1350 - z);
        class_2338.class_2339 pos = new class_2338.class_2339();
        // Stops after 4096 blocks in this stub; Minecraft's raycast walks the whole segment with
        // no such cap.
        for (int guard = 0; guard < 4096; guard++) {
            pos.method_10103(x, y, z);
            class_3965 hit = raycastBlock(ctx, pos.method_10062(), from, to);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tx <= ty && tx <= tz) {
                if (tx > 1.0) break;
                x += sx;
                tx += tdx;
            } else if (ty <= tz) {
                if (ty > 1.0) break;
                y += sy;
                ty += tdy;
            } else {
                if (tz > 1.0) break;
                z += sz;
                tz += tdz;
            }
        }
        class_2350 side = class_2350.method_10142(from.field_1352 - to.field_1352, from.field_1351 - to.field_1351, from.field_1350 - to.field_1350);
        return class_3965.method_17778(to, side, new class_2338(class_3532.method_15357(to.field_1352), class_3532.method_15357(to.field_1351), class_3532.method_15357(to.field_1350)));
    }

    private class_3965 raycastBlock(class_3959 ctx, class_2338 pos, class_243 from, class_243 to) {
        class_2680 state = method_8320(pos);
        class_265 shape = ctx.shapeType() == class_3959.class_3960.field_17559 || ctx.shapeType() == class_3959.class_3960.field_23142
                ? state.method_26218(this, pos) : state.method_26220(this, pos);
        class_3965 best = null;
        double bestD = Double.MAX_VALUE;
        for (class_238 box : shape.method_1090()) {
            class_238 b = box.method_996(pos);
            Optional<class_243> p = b.method_992(from, to);
            if (p.isPresent() && p.get().method_1025(from) < bestD) {
                bestD = p.get().method_1025(from);
                best = new class_3965(p.get(), faceOf(b, p.get()), pos, b.method_1006(from));
            }
        }
        boolean fluids = ctx.fluidHandling() == class_3959.class_242.field_1347
                || (ctx.fluidHandling() == class_3959.class_242.field_1345 && state.method_26227().method_15771());
        if (fluids && !state.method_26227().method_15769()) {
            // Any non-empty fluid is tested as a full block cube here, unlike Minecraft, which
            // uses the fluid's own shape, so a shallow fluid is hit above its surface.
            class_238 b = new class_238(pos);
            Optional<class_243> p = b.method_992(from, to);
            if (p.isPresent() && p.get().method_1025(from) < bestD) best = new class_3965(p.get(), faceOf(b, p.get()), pos, b.method_1006(from));
        }
        return best;
    }

    /**
     * Takes the box face whose plane lies nearest the hit point; at an edge or corner this can
     * differ from Minecraft, which takes the side the segment crosses.
     */
    private static class_2350 faceOf(class_238 b, class_243 p) {
        double[] d = {Math.abs(p.field_1351 - b.field_1322), Math.abs(p.field_1351 - b.field_1325), Math.abs(p.field_1350 - b.field_1321),
                Math.abs(p.field_1350 - b.field_1324), Math.abs(p.field_1352 - b.field_1323), Math.abs(p.field_1352 - b.field_1320)};
        class_2350[] faces = {class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};
        int best = 0;
        for (int i = 1; i < 6; i++) if (d[i] < d[best]) best = i;
        return faces[best];
    }
}
