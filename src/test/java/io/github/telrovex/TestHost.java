package io.github.telrovex;

import host.HostServer;
import host.Main;

import java.util.stream.Collectors;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** The one host every test runs in: the mod started as the host start does with --client, with one joined player. */
final class TestHost {
    private static HostServer server;

    /**
     * Synchronized so that only one boot runs. A failed boot leaves server null, so the next call
     * tries again.
     */
    static synchronized HostServer get() {
        if (server == null) {
            try {
                server = Main.boot(true, "Tester");
            } catch (Exception e) {
                throw new IllegalStateException("host start failed", e);
            }
        }
        return server;
    }

    static class_3222 player() {
        return get().player();
    }

    /** Runs a command as the player and returns its result; the player's messages are cleared first. */
    static int command(String line) {
        // Clearing first means said() reports only this command's output.
        player().messages.clear();
        return get().command(line);
    }

    /** What the player was told since the last command, one message per line. */
    static String said() {
        return player().messages.stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    static void tick(int n) {
        // Ticks run one after another on the calling thread, so each one finishes before the test
        // reads state.
        for (int i = 0; i < n; i++) get().tick();
    }

    private TestHost() {
    }
}
