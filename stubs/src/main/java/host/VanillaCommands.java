// Stand-in for the game's vanilla commands (time, weather, gamemode, gamerule, fill, setblock, item, give, tp, execute, summon, data, kill, damage, effect, clear): only the syntax the mod's AutoTest uses, acting on the stand-in's worlds, entities and inventories.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1263;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2494;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2503;
import net.minecraft.class_2509;
import net.minecraft.class_2514;
import net.minecraft.class_2516;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;
import net.minecraft.class_9331;

public final class VanillaCommands {
    private VanillaCommands() {
    }

    private interface Body {
        int run(class_2168 source, Args args) throws CommandSyntaxException;
    }

    private static final Map<String, class_6880<class_1291>> EFFECTS = Map.of(
            "minecraft:slowness", class_1294.field_5909,
            "minecraft:nausea", class_1294.field_5916,
            "minecraft:poison", class_1294.field_5899,
            "minecraft:resistance", class_1294.field_5907,
            "minecraft:night_vision", class_1294.field_5925,
            "minecraft:regeneration", class_1294.field_5924);

    /** Registers every vanilla command on the server's dispatcher (operator level 2, as in the game). */
    public static void register(CommandDispatcher<class_2168> d) {
        add(d, "time", VanillaCommands::time);
        add(d, "weather", VanillaCommands::weather);
        add(d, "gamemode", VanillaCommands::gamemode);
        add(d, "gamerule", VanillaCommands::gamerule);
        add(d, "fill", VanillaCommands::fill);
        add(d, "setblock", VanillaCommands::setblock);
        add(d, "item", VanillaCommands::item);
        add(d, "give", VanillaCommands::give);
        add(d, "tp", VanillaCommands::tp);
        add(d, "execute", (s, a) -> execute(d, s, a));
        add(d, "summon", VanillaCommands::summon);
        add(d, "data", VanillaCommands::data);
        add(d, "kill", VanillaCommands::kill);
        add(d, "damage", VanillaCommands::damage);
        add(d, "effect", VanillaCommands::effect);
        add(d, "clear", VanillaCommands::clear);
    }

    private static void add(CommandDispatcher<class_2168> d, String name, Body body) {
        // Every command here is one literal followed by a single greedy string that Args splits by
        // hand, so unlike the game's commands there are no typed argument nodes and no
        // suggestions.
        d.register(class_2170.method_9247(name).requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("arguments", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            Args args = new Args(ctx.getArgument("arguments", String.class));
                            int result = body.run(ctx.getSource(), args);
                            if (args.more()) throw fail("command.expected.end", args.rest());
                            return result;
                        })));
    }

    // ---- the commands ----

    private static int time(class_2168 s, Args a) throws CommandSyntaxException {
        // Only "time set N" with a whole number of ticks is taken; the game also accepts day,
        // night, noon, midnight and values with units such as 1d.
        a.expect("set");
        int time = a.integer();
        for (class_3218 w : s.method_9211().method_3738()) w.setTimeOfDay(time);
        feedback(s, "commands.time.set", time);
        return time;
    }

    private static int weather(class_2168 s, Args a) throws CommandSyntaxException {
        // Only "weather clear" without a duration is taken; the game also has rain and thunder and
        // an optional duration.
        a.expect("clear");
        s.method_9225().setWeather(false, false);
        feedback(s, "commands.weather.set.clear");
        return 1;
    }

    private static int gamemode(class_2168 s, Args a) throws CommandSyntaxException {
        String name = a.word();
        class_1934 mode = null;
        for (class_1934 m : class_1934.values()) if (m.method_8381().equals(name)) mode = m;
        if (mode == null) throw fail("argument.gamemode.invalid", name);
        List<class_1297> targets = a.more() ? entities(s, a.word()) : List.of(s.method_9207());
        int changed = 0;
        for (class_1297 e : targets) {
            if (e instanceof class_3222 p && p.method_7336(mode)) {
                changed++;
                // The self message is sent even when the target is another player; the game uses
                // commands.gamemode.success.other in that case.
                feedback(s, "commands.gamemode.success.self", class_2561.method_43471("gameMode." + name));
            }
        }
        return changed;
    }

    private static int gamerule(class_2168 s, Args a) throws CommandSyntaxException {
        String name = a.word();
        class_1928.class_4313<?> rule = class_1928.byName(name);
        if (rule == null) throw fail("command.unknown.argument", name);
        // A missing value throws here; in the game, "gamerule NAME" alone prints the rule's
        // current value.
        String value = a.word();
        if (!s.method_9211().method_3767().setFromText(rule, value)) throw fail("argument.rule.invalid", name, value);
        feedback(s, "commands.gamerule.set", name, value);
        return 1;
    }

    private static int fill(class_2168 s, Args a) throws CommandSyntaxException {
        class_2338 from = blockPos(s, a);
        class_2338 to = blockPos(s, a);
        class_2680 state = blockState(a.word());
        boolean hollow = false;
        if (a.more()) {
            // Only the hollow mode exists; the game also has destroy, keep, outline and replace.
            a.expect("hollow");
            hollow = true;
        }
        int x0 = Math.min(from.method_10263(), to.method_10263()), x1 = Math.max(from.method_10263(), to.method_10263());
        int y0 = Math.min(from.method_10264(), to.method_10264()), y1 = Math.max(from.method_10264(), to.method_10264());
        int z0 = Math.min(from.method_10260(), to.method_10260()), z1 = Math.max(from.method_10260(), to.method_10260());
        long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        if (volume > 32768) throw fail("commands.fill.toobig", 32768, volume);
        class_2680 air = class_7923.field_41175.method_10223(class_2960.method_60654("minecraft:air")).method_9564();
        int count = 0;
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    boolean edge = x == x0 || x == x1 || y == y0 || y == y1 || z == z0 || z == z1;
                    if (s.method_9225().method_8501(new class_2338(x, y, z), hollow && !edge ? air : state)) count++;
                }
            }
        }
        if (count == 0) throw fail("commands.fill.failed");
        feedback(s, "commands.fill.success", count);
        return count;
    }

    private static int setblock(class_2168 s, Args a) throws CommandSyntaxException {
        class_2338 pos = blockPos(s, a);
        class_2680 state = blockState(a.word());
        if (!s.method_9225().method_8501(pos, state)) throw fail("commands.setblock.failed");
        feedback(s, "commands.setblock.success", pos.method_10263(), pos.method_10264(), pos.method_10260());
        return 1;
    }

    /** item replace block X Y Z container.N with ITEM [COUNT] | item replace entity SELECTOR hotbar.N with ITEM [COUNT] */
    private static int item(class_2168 s, Args a) throws CommandSyntaxException {
        a.expect("replace");
        String kind = a.word();
        class_1263 inventory;
        if (kind.equals("block")) {
            class_2338 pos = blockPos(s, a);
            class_2586 be = s.method_9225().method_8321(pos);
            if (!(be instanceof class_1263 inv)) throw fail("commands.item.target.not_a_container", pos.method_10263(), pos.method_10264(), pos.method_10260());
            inventory = inv;
        } else if (kind.equals("entity")) {
            class_1297 e = one(entities(s, a.word()));
            // Only players can be targeted here; the game also replaces slots of other entities
            // that have them.
            if (!(e instanceof class_3222 p)) throw fail("commands.item.target.no_such_slot");
            class_1661 inv = p.method_31548();
            inventory = inv;
        } else {
            throw fail("command.unknown.argument", kind);
        }
        String slotName = a.word();
        int dot = slotName.indexOf('.');
        String group = dot < 0 ? "" : slotName.substring(0, dot);
        if (!group.equals("container") && !group.equals("hotbar")) throw fail("slot.unknown", slotName);
        int slot;
        try {
            slot = Integer.parseInt(slotName.substring(dot + 1));
        } catch (NumberFormatException e) {
            throw fail("slot.unknown", slotName);
        }
        if (group.equals("hotbar") && slot > 8) throw fail("slot.unknown", slotName);
        a.expect("with");
        class_1799 stack = itemStack(a.word(), a.more() ? a.integer() : 1);
        if (slot < 0 || slot >= inventory.method_5439()) throw fail("commands.item.target.no_such_slot", slot);
        if (!inventory.method_5437(slot, stack)) throw fail("commands.item.target.no_changed.known_item", slot);
        inventory.method_5447(slot, stack);
        inventory.method_5431();
        feedback(s, "commands.item." + kind + ".set.success.single", stack.method_7909().toString());
        return 1;
    }

    private static int give(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = entities(s, a.word());
        String item = a.word();
        int count = a.more() ? a.integer() : 1;
        int given = 0;
        for (class_1297 e : targets) {
            if (!(e instanceof class_3222 p)) continue;
            int left = count;
            while (left > 0) {
                class_1799 stack = itemStack(item, 1);
                int part = Math.min(left, stack.method_7914());
                stack.method_7939(part);
                left -= part;
                p.method_31548().method_7394(stack);
                if (!stack.method_7960()) p.method_7328(stack, false);
            }
            given++;
            // The single-target message is sent once per player; the game sends one message, using
            // the multiple-target key when there are several players.
            feedback(s, "commands.give.success.single", count, item, p.method_5477());
        }
        if (given == 0) throw fail("argument.entity.notfound.player");
        return given;
    }

    private static int tp(class_2168 s, Args a) throws CommandSyntaxException {
        // Only "tp TARGETS X Y Z [YAW PITCH]" is taken; the game also has "tp X Y Z" and "tp
        // TARGET DESTINATION".
        List<class_1297> targets = entities(s, a.word());
        class_243 at = s.method_9222();
        double x = coordinate(a.word(), at.field_1352), y = coordinate(a.word(), at.field_1351), z = coordinate(a.word(), at.field_1350);
        String yawText = a.more() ? a.word() : null;
        String pitchText = yawText != null ? a.word() : null;
        class_3218 world = s.method_9225();
        for (class_1297 e : targets) {
            float yaw = yawText == null ? e.method_36454() : (float) coordinate(yawText, e.method_36454());
            float pitch = pitchText == null ? e.method_36455() : (float) coordinate(pitchText, e.method_36455());
            if (e instanceof class_3222 p) {
                p.method_14251(world, x, y, z, yaw, pitch);
            } else {
                // A non-player entity in another world makes the command fail here; the game moves
                // it into the source's world.
                if (e.method_37908() != world) throw fail("commands.teleport.invalidPosition");
                e.method_5808(x, y, z, yaw, pitch);
            }
            feedback(s, "commands.teleport.success.location.single", e.method_5477(), x, y, z);
        }
        return targets.size();
    }

    /** execute (in DIM | as SELECTOR | at SELECTOR)... run COMMAND: the command runs once per resulting source. */
    private static int execute(CommandDispatcher<class_2168> d, class_2168 s, Args a) throws CommandSyntaxException {
        List<class_2168> sources = List.of(s);
        while (true) {
            String mod = a.word();
            if (mod.equals("run")) break;
            List<class_2168> next = new ArrayList<>();
            // Only in, as and at exist; the game also has positioned, rotated, facing, if, unless,
            // store and more.
            switch (mod) {
                case "in" -> {
                    String id = a.word();
                    class_3218 w = s.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, id(id)));
                    if (w == null) throw fail("argument.dimension.invalid", id);
                    for (class_2168 src : sources) next.add(src.method_9227(w));
                }
                case "as" -> {
                    String selector = a.word();
                    for (class_2168 src : sources) for (class_1297 e : entities(src, selector)) next.add(src.method_9232(e));
                }
                case "at" -> {
                    String selector = a.word();
                    for (class_2168 src : sources)
                        for (class_1297 e : entities(src, selector))
                            next.add(src.method_9227((class_3218) e.method_37908()).method_9208(e.method_19538()));
                }
                default -> throw fail("command.unknown.argument", mod);
            }
            sources = next;
        }
        String command = a.rest();
        int total = 0;
        for (class_2168 src : sources) total += d.execute(command, src);
        return total;
    }

    private static int summon(class_2168 s, Args a) throws CommandSyntaxException {
        class_2960 id = id(a.word());
        if (!class_7923.field_41177.method_10250(id)) throw fail("argument.entity.notfound.entity", id);
        class_1299<?> type = class_7923.field_41177.method_10223(id);
        class_243 at = s.method_9222();
        double x = at.field_1352, y = at.field_1351, z = at.field_1350;
        if (a.more()) {
            x = coordinate(a.word(), at.field_1352);
            y = coordinate(a.word(), at.field_1351);
            z = coordinate(a.word(), at.field_1350);
        }
        class_2487 nbt = a.more() ? compound(a.word()) : null;
        class_3218 world = s.method_9225();
        class_1297 entity = type.method_5883(world);
        if (entity == null) throw fail("commands.summon.failed");
        float yaw = entity.method_36454(), pitch = entity.method_36455();
        if (nbt != null) {
            class_2487 merged = entity.method_5647(new class_2487());
            merged.method_10543(nbt);
            entity.method_5651(merged);
            // The game's entity NBT keeps the rotation as "Rotation":[yaw, pitch].
            if (nbt.method_10580("Rotation") instanceof class_2499 rotation && rotation.size() == 2
                    && rotation.get(0) instanceof class_2514 ry && rotation.get(1) instanceof class_2514 rp) {
                yaw = ry.method_10700();
                pitch = rp.method_10700();
            }
        }
        entity.method_5808(x, y, z, yaw, pitch);
        if (nbt == null && entity instanceof class_1308 mob) {
            mob.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16462, null);
        }
        world.method_8649(entity);
        feedback(s, "commands.summon.success", entity.method_5476());
        return 1;
    }

    /** data merge entity SELECTOR NBT */
    private static int data(class_2168 s, Args a) throws CommandSyntaxException {
        // Only "data merge entity" exists; the game also has get, modify and remove, and block and
        // storage targets.
        a.expect("merge");
        a.expect("entity");
        class_1297 e = one(entities(s, a.word()));
        class_2487 patch = compound(a.word());
        if (e instanceof class_3222) throw fail("commands.data.entity.invalid");
        class_2487 before = e.method_5647(new class_2487());
        class_2487 after = before.method_10553().method_10543(patch);
        if (after.equals(before)) throw fail("commands.data.merge.failed");
        e.method_5651(after);
        feedback(s, "commands.data.entity.modified", e.method_5476());
        return 1;
    }

    private static int kill(class_2168 s, Args a) throws CommandSyntaxException {
        // A target is required here; in the game, kill without an argument kills the source
        // itself.
        List<class_1297> targets = entities(s, a.word());
        for (class_1297 e : targets) {
            if (e instanceof class_1309 living) {
                living.method_5643(living.method_48923().create(class_8111.field_44869), Float.MAX_VALUE);
            } else {
                e.method_5650(class_1297.class_5529.field_26998);
            }
        }
        // The multiple-target message is used even for one target; the game uses the single-target
        // message then.
        feedback(s, "commands.kill.success.multiple", targets.size());
        return targets.size();
    }

    /** damage SELECTOR AMOUNT TYPE by SELECTOR */
    private static int damage(class_2168 s, Args a) throws CommandSyntaxException {
        class_1297 target = one(entities(s, a.word()));
        // Any number is taken, negative ones too, whereas the game's damage amount must not be
        // negative; the "at" and "by ... from" forms do not exist here.
        float amount = (float) number(a.word());
        class_5321<net.minecraft.class_8110> type = class_5321.method_29179(class_7924.field_42534, id(a.word()));
        class_1297 attacker = null;
        if (a.more()) {
            a.expect("by");
            attacker = one(entities(s, a.word()));
        }
        if (!target.method_5643(target.method_48923().create(type, attacker, attacker), amount)) throw fail("commands.damage.invulnerable");
        feedback(s, "commands.damage.success", amount, target.method_5476());
        return 1;
    }

    /** effect give SELECTOR EFFECT SECONDS AMPLIFIER HIDE | effect clear SELECTOR EFFECT */
    private static int effect(class_2168 s, Args a) throws CommandSyntaxException {
        String action = a.word();
        List<class_1297> targets = entities(s, a.word());
        String id = id(a.word()).toString();
        // Only the six effects in EFFECTS are known; the game accepts any registered effect.
        class_6880<class_1291> effect = EFFECTS.get(id);
        if (effect == null) throw fail("effect.effectNotFound", id);
        int done = 0;
        if (action.equals("give")) {
            int seconds = a.more() ? a.integer() : 30;
            int amplifier = a.more() ? a.integer() : 0;
            boolean hide = a.more() && bool(a.word());
            for (class_1297 e : targets) {
                if (e instanceof class_1309 l && l.method_6092(new class_1293(effect, seconds * 20, amplifier, false, !hide))) done++;
            }
            if (done == 0) throw fail("commands.effect.give.failed");
            feedback(s, "commands.effect.give.success.multiple", id, done);
        } else if (action.equals("clear")) {
            for (class_1297 e : targets) if (e instanceof class_1309 l && l.method_6016(effect)) done++;
            if (done == 0) throw fail("commands.effect.clear.specific.failed");
            feedback(s, "commands.effect.clear.specific.success.multiple", id, done);
        } else {
            throw fail("command.unknown.argument", action);
        }
        return done;
    }

    private static int clear(class_2168 s, Args a) throws CommandSyntaxException {
        List<class_1297> targets = a.more() ? entities(s, a.word()) : List.of(s.method_9207());
        int removed = 0;
        for (class_1297 e : targets) {
            if (!(e instanceof class_3222 p)) continue;
            class_1661 inv = p.method_31548();
            // The whole inventory is emptied; the game also takes an item predicate and a maximum
            // count.
            for (int i = 0; i < inv.method_5439(); i++) removed += inv.method_5438(i).method_7947();
            inv.method_5448();
        }
        if (removed == 0) throw fail("clear.failed.single");
        feedback(s, "commands.clear.success.single", removed);
        return removed;
    }

    // ---- arguments ----

    /** The words of a command line; brackets, braces and quotes keep their spaces inside one word. */
    private static final class Args {
        private final String text;
        private int cursor;

        Args(String text) { this.text = text.trim(); }

        boolean more() { return cursor < text.length(); }

        String rest() {
            String r = text.substring(cursor);
            cursor = text.length();
            return r;
        }

        String word() throws CommandSyntaxException {
            if (!more()) throw fail("command.unknown.argument", "<end>");
            int start = cursor, depth = 0;
            boolean quoted = false;
            while (cursor < text.length()) {
                char c = text.charAt(cursor);
                // A quote always toggles quoting, with no backslash escapes, unlike the game's
                // string reader, where \" stays inside a quoted string.
                if (c == '"') quoted = !quoted;
                else if (!quoted && (c == '[' || c == '{')) depth++;
                else if (!quoted && (c == ']' || c == '}')) depth--;
                else if (!quoted && depth == 0 && c == ' ') break;
                cursor++;
            }
            String w = text.substring(start, cursor);
            while (cursor < text.length() && text.charAt(cursor) == ' ') cursor++;
            return w;
        }

        void expect(String literal) throws CommandSyntaxException {
            String w = word();
            if (!w.equals(literal)) throw fail("command.unknown.argument", w);
        }

        int integer() throws CommandSyntaxException {
            String w = word();
            try {
                return Integer.parseInt(w);
            } catch (NumberFormatException e) {
                throw fail("parsing.int.invalid", w);
            }
        }
    }

    private static double number(String w) throws CommandSyntaxException {
        try {
            return Double.parseDouble(w);
        } catch (NumberFormatException e) {
            throw fail("parsing.double.invalid", w);
        }
    }

    private static boolean bool(String w) throws CommandSyntaxException {
        if (!w.equals("true") && !w.equals("false")) throw fail("parsing.bool.invalid", w);
        return w.equals("true");
    }

    /** "~", "~N" (relative to base) or a plain number. */
    private static double coordinate(String w, double base) throws CommandSyntaxException {
        if (w.startsWith("~")) return base + (w.length() == 1 ? 0 : number(w.substring(1)));
        return number(w);
    }

    private static class_2338 blockPos(class_2168 s, Args a) throws CommandSyntaxException {
        class_243 at = s.method_9222();
        return class_2338.method_49637(coordinate(a.word(), at.field_1352), coordinate(a.word(), at.field_1351), coordinate(a.word(), at.field_1350));
    }

    private static class_2960 id(String w) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12829(w);
        if (id == null) throw fail("argument.id.invalid", w);
        return id;
    }

    /** namespace:block[property=value,...] */
    private static class_2680 blockState(String w) throws CommandSyntaxException {
        int open = w.indexOf('[');
        class_2960 id = id(open < 0 ? w : w.substring(0, open));
        if (!class_7923.field_41175.method_10250(id)) throw fail("argument.block.id.invalid", id);
        class_2248 block = class_7923.field_41175.method_10223(id);
        class_2680 state = block.method_9564();
        if (open < 0) return state;
        if (!w.endsWith("]")) throw fail("argument.block.property.unclosed");
        String props = w.substring(open + 1, w.length() - 1);
        if (props.isEmpty()) return state;
        for (String pair : props.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) throw fail("argument.block.property.novalue", pair);
            class_2769<?> property = block.method_9595().method_11663(pair.substring(0, eq));
            if (property == null) throw fail("argument.block.property.unknown", id, pair.substring(0, eq));
            state = with(state, property, pair.substring(eq + 1), id);
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value, class_2960 id)
            throws CommandSyntaxException {
        T parsed = property.method_11900(value).orElse(null);
        if (parsed == null) throw fail("argument.block.property.invalid", id, value, property.method_11899());
        return state.method_11657(property, parsed);
    }

    /** namespace:item[component=snbt,...] */
    private static class_1799 itemStack(String w, int count) throws CommandSyntaxException {
        int open = w.indexOf('[');
        class_2960 id = id(open < 0 ? w : w.substring(0, open));
        if (!class_7923.field_41178.method_10250(id)) throw fail("argument.item.id.invalid", id);
        class_1792 item = class_7923.field_41178.method_10223(id);
        class_1799 stack = new class_1799(item, count);
        if (open < 0) return stack;
        if (!w.endsWith("]")) throw fail("argument.item.malformed", w);
        for (String pair : split(w.substring(open + 1, w.length() - 1))) {
            int eq = pair.indexOf('=');
            if (eq < 0) throw fail("arguments.item.component.expected", pair);
            class_2960 typeId = id(pair.substring(0, eq));
            if (!class_7923.field_49658.method_10250(typeId)) throw fail("arguments.item.component.unknown", typeId);
            setComponent(stack, class_7923.field_49658.method_10223(typeId), parse(pair.substring(eq + 1)));
        }
        return stack;
    }

    private static <T> void setComponent(class_1799 stack, class_9331<T> type, class_2520 value) throws CommandSyntaxException {
        if (type.method_57875() == null) throw fail("arguments.item.component.malformed", type, "no codec");
        var result = type.method_57875().parse(class_2509.field_11560, value);
        if (result.isError()) throw fail("arguments.item.component.malformed", type, result.error().get().message());
        stack.method_57379(type, result.result().orElseThrow());
    }

    // ---- entity selectors: @s, @e[type=ID|!ID,limit=N] ----

    private static List<class_1297> entities(class_2168 s, String selector) throws CommandSyntaxException {
        if (selector.equals("@s")) {
            if (s.method_9228() == null) throw fail("argument.entity.notfound.entity");
            return List.of(s.method_9228());
        }
        // Only @s and @e with type and limit are understood; the game also has @p, @a, @r and @n,
        // player names, UUIDs and many more selector options.
        if (!selector.startsWith("@e")) throw fail("argument.entity.selector.unknown", selector);
        String type = null;
        boolean negate = false;
        int limit = Integer.MAX_VALUE;
        if (selector.length() > 2) {
            if (selector.charAt(2) != '[' || !selector.endsWith("]")) throw fail("argument.entity.options.unterminated");
            for (String option : split(selector.substring(3, selector.length() - 1))) {
                int eq = option.indexOf('=');
                String key = eq < 0 ? option : option.substring(0, eq), value = eq < 0 ? "" : option.substring(eq + 1);
                if (key.equals("type")) {
                    negate = value.startsWith("!");
                    type = id(negate ? value.substring(1) : value).toString();
                } else if (key.equals("limit")) {
                    try {
                        limit = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        throw fail("parsing.int.invalid", value);
                    }
                    if (limit < 1) throw fail("argument.entity.options.limit.toosmall");
                } else {
                    throw fail("argument.entity.options.unknown", key);
                }
            }
        }
        List<class_1297> found = new ArrayList<>();
        for (class_3218 w : s.method_9211().method_3738()) {
            for (class_1297 e : w.method_27909()) {
                if (found.size() >= limit) return found;
                if (e.method_31481()) continue;
                if (type != null && class_7923.field_41177.method_10221(e.method_5864()).toString().equals(type) == negate) continue;
                found.add(e);
            }
        }
        return found;
    }

    private static class_1297 one(List<class_1297> entities) throws CommandSyntaxException {
        if (entities.isEmpty()) throw fail("argument.entity.notfound.entity");
        if (entities.size() > 1) throw fail("argument.entity.toomany");
        return entities.get(0);
    }

    // ---- SNBT: {k:v,...}, [v,...], 1b 2s 3 4L 1.5f 2.5d 1.5, "text", bare words ----

    private static class_2487 compound(String w) throws CommandSyntaxException {
        if (parse(w) instanceof class_2487 c) return c;
        throw fail("argument.nbt.expected.compound");
    }

    /**
     * There are no typed arrays such as [I;1,2] here, and a quoted key or string just loses its
     * outer quotes with no escape handling, unlike the game's SNBT reader.
     */
    private static class_2520 parse(String w) throws CommandSyntaxException {
        w = w.trim();
        if (w.startsWith("{")) {
            if (!w.endsWith("}")) throw fail("argument.nbt.expected.compound");
            class_2487 c = new class_2487();
            for (String entry : split(w.substring(1, w.length() - 1))) {
                int colon = entry.indexOf(':');
                if (colon < 0) throw fail("argument.nbt.expected.value", entry);
                String key = entry.substring(0, colon).trim();
                if (key.startsWith("\"")) key = key.substring(1, key.length() - 1);
                c.method_10566(key, parse(entry.substring(colon + 1)));
            }
            return c;
        }
        if (w.startsWith("[")) {
            if (!w.endsWith("]")) throw fail("argument.nbt.array.invalid", w);
            class_2499 list = new class_2499();
            for (String element : split(w.substring(1, w.length() - 1))) list.add(parse(element));
            return list;
        }
        if (w.startsWith("\"") && w.endsWith("\"") && w.length() >= 2) return class_2519.method_23256(w.substring(1, w.length() - 1));
        if (w.equals("true") || w.equals("false")) return class_2481.method_23233(w.equals("true"));
        char last = w.isEmpty() ? ' ' : Character.toLowerCase(w.charAt(w.length() - 1));
        String digits = w.substring(0, Math.max(0, w.length() - 1));
        try {
            switch (last) {
                case 'b': return class_2481.method_23234(Byte.parseByte(digits));
                case 's': return class_2516.method_23254(Short.parseShort(digits));
                case 'l': return class_2503.method_23251(Long.parseLong(digits));
                case 'f': return class_2494.method_23244(Float.parseFloat(digits));
                case 'd': return class_2489.method_23241(Double.parseDouble(digits));
                default:
                    if (w.matches("-?\\d+")) return class_2497.method_23247(Integer.parseInt(w));
                    if (w.matches("-?\\d*\\.\\d+")) return class_2489.method_23241(Double.parseDouble(w));
            }
        } catch (NumberFormatException e) {
            // not a number: a bare string
        }
        return class_2519.method_23256(w);
    }

    /** Splits at top-level commas (not inside brackets, braces or quotes). */
    private static List<String> split(String inner) {
        List<String> parts = new ArrayList<>();
        int depth = 0, start = 0;
        boolean quoted = false;
        for (int i = 0; i < inner.length(); i++) {
            char c = inner.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (!quoted && (c == '[' || c == '{')) depth++;
            else if (!quoted && (c == ']' || c == '}')) depth--;
            else if (!quoted && depth == 0 && c == ',') {
                parts.add(inner.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!inner.substring(start).isBlank()) parts.add(inner.substring(start).trim());
        return parts;
    }

    // ---- feedback and errors ----

    private static void feedback(class_2168 s, String key, Object... args) {
        s.method_9226(() -> class_2561.method_43469(key, args), true);
    }

    private static CommandSyntaxException fail(String key, Object... args) {
        return new SimpleCommandExceptionType(new LiteralMessage(class_2561.method_43469(key, args).getString())).create();
    }
}
