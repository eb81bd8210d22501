// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186): a player name or @s / @p, resolved against the server's players.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<String> {
    private class_2186() { }

    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only a plain name or @ plus a bare word is read; bracketed selector arguments, which
        // Minecraft accepts, stay unread.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            return "@" + reader.readUnquotedString();
        }
        return reader.readUnquotedString();
    }

    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        class_2168 source = ctx.getSource();
        if (selector.equals("@s")) return source.method_9207();
        java.util.List<class_3222> players = source.method_9211().method_3760().method_14571();
        if (selector.equals("@p")) {
            class_3222 best = null;
            double bestD = Double.MAX_VALUE;
            class_243 at = source.method_9222();
            for (class_3222 p : players) {
                double d = p.method_5707(at);
                if (d < bestD) {
                    bestD = d;
                    best = p;
                }
            }
            if (best != null) return best;
        } else {
            class_3222 p = source.method_9211().method_3760().method_14566(selector);
            if (p != null) return p;
        }
        throw new SimpleCommandExceptionType(new LiteralMessage("No player was found")).create();
    }
}
