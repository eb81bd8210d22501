// Stand-in for Minecraft's NbtOps (intermediary class_2509): DynamicOps over NBT elements, so codecs read and write NBT.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    protected class_2509() {}

    /** NBT has no usable "nothing" element here; an empty compound stands for it. */
    @Override public class_2520 empty() { return new class_2487(); }

    @Override public class_2520 createNumeric(Number value) {
        if (value instanceof Byte b) return class_2481.method_23234(b);
        if (value instanceof Short s) return class_2516.method_23254(s);
        if (value instanceof Long l) return class_2503.method_23251(l);
        if (value instanceof Float f) return class_2494.method_23244(f);
        if (value instanceof Double d) return class_2489.method_23241(d);
        return class_2497.method_23247(value.intValue());
    }

    @Override public class_2520 createByte(byte value) { return class_2481.method_23234(value); }

    @Override public class_2520 createShort(short value) { return class_2516.method_23254(value); }

    @Override public class_2520 createInt(int value) { return class_2497.method_23247(value); }

    @Override public class_2520 createLong(long value) { return class_2503.method_23251(value); }

    @Override public class_2520 createFloat(float value) { return class_2494.method_23244(value); }

    @Override public class_2520 createDouble(double value) { return class_2489.method_23241(value); }

    @Override public class_2520 createBoolean(boolean value) { return class_2481.method_23233(value); }

    @Override public class_2520 createString(String value) { return class_2519.method_23256(value); }

    /**
     * Always builds a list, so mixed element types throw; the game builds byte, int and long
     * arrays from streams of those.
     */
    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> fields) {
        class_2487 compound = new class_2487();
        fields.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2514 n) return DataResult.success(n.method_10702());
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        if (input instanceof class_2519 s) return DataResult.success(s.method_10714());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 list) return DataResult.success(new ArrayList<>(list).stream());
        if (input instanceof class_2495 ints) return DataResult.success(Arrays.stream(ints.method_10588()).mapToObj(class_2497::method_23247));
        if (input instanceof class_2501 longs) return DataResult.success(Arrays.stream(longs.method_10615()).mapToObj(class_2503::method_23251));
        if (input instanceof class_2479 bytes) {
            List<class_2520> out = new ArrayList<>();
            for (byte b : bytes.method_10521()) out.add(class_2481.method_23234(b));
            return DataResult.success(out.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (input instanceof class_2487 compound) {
            Map<String, class_2520> out = new LinkedHashMap<>();
            for (String key : compound.method_10541()) out.put(key, compound.method_10580(key));
            return DataResult.success(out);
        }
        return DataResult.error(() -> "Not a compound: " + input);
    }

    @Override public String toString() { return "NBT"; }
}
