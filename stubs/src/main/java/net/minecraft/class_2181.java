// Stand-in for Minecraft's DimensionArgumentType (intermediary class_2181): a world id, resolved to the server's world.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2181 implements ArgumentType<class_2960> {
    private class_2181() { }

    public static class_2181 method_9288() { return new class_2181(); }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        // Reads to the next space; Minecraft stops at the first character not allowed in an id.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        class_2960 parsed = class_2960.method_12829(id);
        if (parsed == null) throw new SimpleCommandExceptionType(new LiteralMessage("Invalid ID: " + id)).create();
        return parsed;
    }

    public static class_3218 method_9289(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        class_2960 id = ctx.getArgument(name, class_2960.class);
        class_3218 world = ctx.getSource().method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id));
        if (world == null) throw new SimpleCommandExceptionType(new LiteralMessage("Unknown dimension: " + id)).create();
        return world;
    }
}
