// Stand-in for DataFixerUpper's DynamicOps: how a codec reads and writes one serialized format (JSON, NBT).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) { return createNumeric(value); }

    default T createShort(short value) { return createNumeric(value); }

    default T createInt(int value) { return createNumeric(value); }

    default T createLong(long value) { return createNumeric(value); }

    default T createFloat(float value) { return createNumeric(value); }

    default T createDouble(double value) { return createNumeric(value); }

    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }

    T createString(String value);

    /** A list of already-encoded elements. */
    T createList(Stream<T> values);

    /** A map (record) keyed by field name, in insertion order. */
    T createMap(Map<String, T> fields);

    DataResult<Number> getNumberValue(T input);

    /**
     * Tests intValue, where DataFixerUpper tests byteValue, so 256 reads as true here but false
     * there.
     */
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.intValue() != 0); }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The fields of a map, in order. */
    DataResult<Map<String, T>> getMap(T input);
}
