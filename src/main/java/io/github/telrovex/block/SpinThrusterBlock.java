package io.github.telrovex.block;

import io.github.telrovex.world.Planets;
import io.github.telrovex.world.StationSpin;

import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_4970;

/**
 * Spin thruster: placed on a space station it turns the station about its axis; REV (flipped with
 * the wrench) thrusts the other way. Every change in orbit is reported to {@link StationSpin}.
 */
public class SpinThrusterBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 REV = class_2746.method_11825("rev");
    /** Whether the client's station thrusters are firing, from the station spin payload. */
    public static boolean clientFiring;

    public SpinThrusterBlock(class_4970.class_2251 settings) {
        super(settings);
        // The unplaced default faces north with forward thrust.
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043).method_11657(REV, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, REV);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The front faces the placing player.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        super.method_9615(state, world, pos, oldState, notify);
        // Reported after super so the station sees the new state.
        refresh(world, pos);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Also runs when only FACING or REV change, so flipping REV is reported too; it comes
        // after super so the change is already in place.
        super.method_9536(state, world, pos, newState, moved);
        refresh(world, pos);
    }

    private static void refresh(class_1937 world, class_2338 pos) {
        // Only the server's orbit world reports to StationSpin; clients and other worlds do
        // nothing.
        if (world instanceof class_3218 sw && sw.method_27983() == Planets.ORBIT_KEY)
            StationSpin.get(sw.method_8503()).refresh(sw, pos);
    }
}
