/*
 * Maps each launch frequency to the dimension and block position of the controller holding it,
 * saved as a server-wide data record on the main world. claim and release keep the rule that a
 * frequency has one holder and a position holds at most one frequency, and each change flags the
 * record for saving. find looks up the holder of a frequency; fromNbt and method_75 turn the map
 * to and from a list of frequency, dimension and packed position entries.
 */
package io.github.telrovex.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Server-wide registry of placed launch controllers by frequency. A frequency
 * is held by one controller at a time, and a controller holds one frequency.
 */
public final class LaunchControllers extends class_18 {
    private final Map<Integer, class_4208> byFrequency = new HashMap<>();

    public static LaunchControllers get(MinecraftServer server) {
        return get(server, "launch_controllers");
    }

    /**
     * @param name suffix of the saved data record name
     */
    public static LaunchControllers get(MinecraftServer server, String name) {
        // Different suffixes give separate registries; the default one is stored as
        // "galacticraft_launch_controllers".
        return server.method_30002().method_17983().method_17924(TYPE, "galacticraft_" + name);
    }

    /**
     * Claims {@code frequency} for {@code pos}. Fails (returns false) if the
     * frequency is negative or another controller currently holds it.
     */
    public boolean claim(int frequency, class_4208 pos) {
        if (frequency < 0) return false;
        class_4208 owner = byFrequency.get(frequency);
        // The same position may claim its own frequency again and succeed.
        if (owner != null && !owner.equals(pos)) return false;
        // Drops any old frequency of this position first: a controller on 5 claiming 7 loses 5,
        // leaving only 7 mapped to it.
        byFrequency.values().removeIf(p -> p.equals(pos)); // one frequency per block
        byFrequency.put(frequency, pos);
        method_80();
        return true;
    }

    public void release(class_4208 pos) {
        // Flags a save only when the position actually held a frequency.
        if (byFrequency.values().removeIf(p -> p.equals(pos))) method_80();
    }

    @Nullable
    public class_4208 find(int frequency) {
        return byFrequency.get(frequency);
    }

    private static LaunchControllers fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        LaunchControllers c = new LaunchControllers();
        class_2499 list = nbt.method_10554("Controllers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 e = list.method_10602(i);
            // A frequency listed twice keeps its later entry; positions are not checked for
            // duplicates on load.
            c.byFrequency.put(e.method_10550("Frequency"),
                    class_4208.method_19443(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(e.method_10558("Dim"))),
                            class_2338.method_10092(e.method_10537("Pos"))));
        }
        return c;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        byFrequency.forEach((f, p) -> {
            class_2487 e = new class_2487();
            e.method_10569("Frequency", f);
            e.method_10582("Dim", p.comp_2207().method_29177().toString());
            // The block position is stored packed into one long, which fromNbt unpacks with
            // method_10092.
            e.method_10544("Pos", p.comp_2208().method_10063());
            list.add(e);
        });
        nbt.method_10566("Controllers", list);
        return nbt;
    }

    private static final class_18.class_8645<LaunchControllers> TYPE =
            new class_18.class_8645<>(LaunchControllers::new, LaunchControllers::fromNbt, null);
}
