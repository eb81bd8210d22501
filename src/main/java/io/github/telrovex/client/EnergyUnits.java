package io.github.telrovex.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * The unit machine energy is shown in, chosen with the client command
 * {@code /gcenergyunits <gJ|MJ|RF|EU|J>} (no argument names the current one). Machines count in
 * gJ; the other units are fixed multiples of it, kept in step with each other (1 EU = 4 RF,
 * 1 MJ = 10 RF, 1 RF = 2.5 J). The choice lasts for the client session.
 */
@Environment(EnvType.CLIENT)
public final class EnergyUnits {
    @Environment(EnvType.CLIENT)
    private enum Unit {
        GJ("gJ", 1.0),
        /**
         * Derived from 0.3 RF per gJ: MJ is RF / 10 = 0.03, EU is RF / 4 = 0.075, J is RF * 2.5 =
         * 0.75.
         */
        MJ("MJ", 0.03),
        RF("RF", 0.3),
        EU("EU", 0.075),
        J("J", 0.75);

        final String label;
        /** Amount of this unit per gJ. */
        final double perGj;

        Unit(String label, double perGj) {
            this.label = label;
            this.perGj = perGj;
        }
    }

    /**
     * Shared by all tooltips and reset to gJ each time the client starts.
     */
    private static Unit unit = Unit.GJ;

    /** Registers the client command; the choice it makes is read by {@link #text}. */
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            LiteralArgumentBuilder<FabricClientCommandSource> command = ClientCommandManager.literal("gcenergyunits")
                    .executes(c -> {
                        c.getSource().sendFeedback(class_2561.method_43470("Energy unit: " + unit.label));
                        return 1;
                    });
            // One literal per unit, so only the five names parse and each is suggested as typed.
            for (Unit u : Unit.values()) {
                command.then(ClientCommandManager.literal(u.label).executes(c -> {
                    // Each lambda keeps its own unit from this pass of the loop.
                    unit = u;
                    c.getSource().sendFeedback(class_2561.method_43470("Energy unit set to " + u.label));
                    return 1;
                }));
            }
            dispatcher.register(command);
        });
    }

    /** Machine bar tooltip: stored and maximum energy, both given in gJ, shown in the chosen unit. */
    public static class_2561 text(int energy, int max) {
        return class_2561.method_43470("Energy: " + format(energy) + " / " + format(max) + " " + unit.label);
    }

    /** Whole amounts print without decimals, others with one (1000 gJ is 75 EU, 100 gJ 7.5 EU). */
    private static String format(int gj) {
        double v = gj * unit.perGj;
        long whole = Math.round(v);
        // A value within 0.05 of a whole number prints whole: 1000 gJ is 30 MJ, and 1001 gJ, 30.03
        // MJ, also prints 30.
        return Math.abs(v - whole) < 0.05 ? Long.toString(whole) : String.format(Locale.ROOT, "%.1f", v);
    }

    private EnergyUnits() {
    }
}
