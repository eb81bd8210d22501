// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command, where, with which permission level; feedback kept and printed.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final class_3218 world;
    private final class_243 position;
    private final int level;
    private final String name;
    private final List<class_2561> feedback = new ArrayList<>();

    public class_2168(MinecraftServer server, class_1297 entity, class_3218 world, class_243 position, int level, String name) {
        this.server = server;
        this.entity = entity;
        this.world = world;
        this.position = position;
        this.level = level;
        this.name = name;
    }

    public MinecraftServer method_9211() { return server; }

    public class_243 method_9222() { return position; }

    public class_3218 method_9225() { return world; }

    public class_1297 method_9228() { return entity; }

    public class_2168 method_9232(class_1297 entity) { return new class_2168(server, entity, world, position, level, name); }

    public class_2168 method_9208(class_243 position) { return new class_2168(server, entity, world, position, level, name); }

    public class_2168 method_9227(class_3218 world) { return new class_2168(server, entity, world, position, level, name); }

    public class_2561 method_9223() { return entity != null ? entity.method_5476() : class_2561.method_43470(name); }

    public boolean method_9259(int level) { return this.level >= level; }

    public class_2168 method_9206(int level) { return level == this.level ? this : new class_2168(server, entity, world, position, level, name); }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 p) return p;
        throw new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here")).create();
    }

    /** Every feedback and error text this source received, in order. */
    public List<class_2561> feedback() { return feedback; }

    /**
     * The broadcastToOps flag is ignored here; in Minecraft a true value also relays the text to
     * operators. Feedback is always recorded and printed.
     */
    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) { deliver(text.get(), ""); }

    /**
     * Minecraft sends errors in red; this stub sends the text unstyled and marks only its console
     * line with a prefix.
     */
    public void method_9213(class_2561 text) { deliver(text, "[error] "); }

    private void deliver(class_2561 text, String prefix) {
        feedback.add(text);
        if (entity instanceof class_3222 p) p.method_43496(text);
        System.out.println(prefix + text.getString());
    }
}
