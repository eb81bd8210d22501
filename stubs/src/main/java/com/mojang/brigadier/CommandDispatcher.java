// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line against it and runs the command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /**
     * In this stub, register returns the node that sits in the tree after merging, which is the
     * older node when a literal of that name was already registered; Brigadier returns the newly
     * built node even when it was merged into an existing one.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(new StringReader(input), source);
    }

    /** Parses the whole line and runs the command of the node it ends on, returning the command's result. */
    public int execute(StringReader reader, S source) throws CommandSyntaxException {
        String input = reader.getString();
        Parsed<S> parsed = parseNodes(root, reader, source, new LinkedHashMap<>());
        Command<S> command = parsed.node.getCommand();
        if (command == null) throw INCOMPLETE.createWithContext(reader);
        return command.run(new CommandContext<>(source, input, parsed.args));
    }

    private record Parsed<S>(CommandNode<S> node, Map<String, Object> args) {}

    private Parsed<S> parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevantNodes(node, reader)) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    childArgs.put(argument.getName(), argument.getType().parse(reader));
                } else {
                    reader.setCursor(start + child.getName().length());
                }
                if (reader.canRead() && reader.peek() != ' ') throw EXPECTED_SEPARATOR.createWithContext(reader);
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            } catch (RuntimeException e) {
                error = UNKNOWN_ARGUMENT.createWithContext(reader);
                continue;
            }
            if (!reader.canRead()) return new Parsed<>(child, childArgs);
            reader.skip();
            if (!reader.canRead() && child.getCommand() != null) return new Parsed<>(child, childArgs);
            try {
                return parseNodes(child, reader, source, childArgs);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        reader.setCursor(start);
        if (error != null) throw error;
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }

    /** A literal matching the next word wins; otherwise every argument child is tried in order. */
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> out = new ArrayList<>();
        if (literal instanceof LiteralCommandNode<S>) {
            out.add(literal);
            return out;
        }
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof ArgumentCommandNode<S, ?>) out.add(child);
        return out;
    }
}
