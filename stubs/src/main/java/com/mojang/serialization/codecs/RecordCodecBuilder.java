// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a MapCodec for a record from its fields' codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** One part of a record O: decodes a value F from the record's fields and writes its fields from an O. */
public abstract class RecordCodecBuilder<O, F> {
    abstract <T> DataResult<F> read(DynamicOps<T> ops, Map<String, T> input);

    abstract <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out);

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>() {
            @Override <T> DataResult<F> read(DynamicOps<T> ops, Map<String, T> input) { return codec.decode(ops, input); }
            @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                return codec.encode(getter.apply(object), ops, out);
            }
        };
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) { return record.read(ops, input); }
            @Override public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> out) {
                return record.write(input, ops, out);
            }
            @Override public String toString() { return "RecordCodec"; }
        };
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** Chains the parts of a record: reads each in turn, writes each in turn. */
    static <O, T> DataResult<Map<String, T>> writeAll(O object, DynamicOps<T> ops, Map<String, T> out, RecordCodecBuilder<O, ?>... parts) {
        for (RecordCodecBuilder<O, ?> part : parts) {
            DataResult<Map<String, T>> r = part.write(object, ops, out);
            if (r.isError()) return r;
        }
        return DataResult.success(out);
    }

    @SuppressWarnings("unchecked")
    static <T> DataResult<Object[]> readAll(DynamicOps<T> ops, Map<String, T> input, RecordCodecBuilder<?, ?>... parts) {
        Object[] values = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            DataResult<?> r = parts[i].read(ops, input);
            if (r.isError()) return DataResult.error(() -> r.error().get().message());
            values[i] = r.getOrThrow();
        }
        return DataResult.success(values);
    }

    public static final class Instance<O> {
        Instance() {}

        /** A part that reads as the given constant and writes nothing. */
        public <A> RecordCodecBuilder<O, A> stable(A value) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<A> read(DynamicOps<T> ops, Map<String, T> input) { return DataResult.success(value); }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) { return DataResult.success(out); }
            };
        }

        public <A> RecordCodecBuilder<O, A> point(A value) { return stable(value); }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1);
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(t1, t2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }

        /**
         * Groups stop at six parts in this stub, while DFU offers them for up to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new P6<>(t1, t2, t3, t4, t5, t6);
        }
    }

    public static final class P1<O, T1> {
        private final RecordCodecBuilder<O, T1> t1;

        P1(RecordCodecBuilder<O, T1> t1) { this.t1 = t1; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1).map(v -> function.apply((T1) v[0]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1);
                }
            };
        }

        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, Function<T1, R>> function) {
            RecordCodecBuilder<O, T1> t1 = this.t1;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return function.read(ops, input).flatMap(f -> t1.read(ops, input).map(f));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, function, t1);
                }
            };
        }
    }

    public static final class P2<O, T1, T2> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;

        P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { this.t1 = t1; this.t2 = t2; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<T1, T2, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1, t2).map(v -> function.apply((T1) v[0], (T2) v[1]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1, t2);
                }
            };
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, BiFunction<T1, T2, R>> function) {
            RecordCodecBuilder<O, BiFunction<T1, T2, R>> f = function;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, f, t1, t2).map(v -> ((BiFunction<T1, T2, R>) v[0]).apply((T1) v[1], (T2) v[2]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, f, t1, t2);
                }
            };
        }
    }

    public static final class P3<O, T1, T2, T3> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;

        P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) { this.t1 = t1; this.t2 = t2; this.t3 = t3; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1, t2, t3).map(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1, t2, t3);
                }
            };
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, Function3<T1, T2, T3, R>> function) {
            RecordCodecBuilder<O, Function3<T1, T2, T3, R>> f = function;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, f, t1, t2, t3).map(v -> ((Function3<T1, T2, T3, R>) v[0]).apply((T1) v[1], (T2) v[2], (T3) v[3]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, f, t1, t2, t3);
                }
            };
        }
    }

    public static final class P4<O, T1, T2, T3, T4> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;

        P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) { this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1, t2, t3, t4).map(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1, t2, t3, t4);
                }
            };
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, Function4<T1, T2, T3, T4, R>> function) {
            RecordCodecBuilder<O, Function4<T1, T2, T3, T4, R>> f = function;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, f, t1, t2, t3, t4).map(v -> ((Function4<T1, T2, T3, T4, R>) v[0]).apply((T1) v[1], (T2) v[2], (T3) v[3], (T4) v[4]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, f, t1, t2, t3, t4);
                }
            };
        }
    }

    public static final class P5<O, T1, T2, T3, T4, T5> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;

        P5(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) { this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1, t2, t3, t4, t5).map(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1, t2, t3, t4, t5);
                }
            };
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, Function5<T1, T2, T3, T4, T5, R>> function) {
            RecordCodecBuilder<O, Function5<T1, T2, T3, T4, T5, R>> f = function;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, f, t1, t2, t3, t4, t5).map(v -> ((Function5<T1, T2, T3, T4, T5, R>) v[0]).apply((T1) v[1], (T2) v[2], (T3) v[3], (T4) v[4], (T5) v[5]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, f, t1, t2, t3, t4, t5);
                }
            };
        }
    }

    public static final class P6<O, T1, T2, T3, T4, T5, T6> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;
        private final RecordCodecBuilder<O, T6> t6;

        P6(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) { this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5; this.t6 = t6; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, t1, t2, t3, t4, t5, t6).map(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, t1, t2, t3, t4, t5, t6);
                }
            };
        }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, RecordCodecBuilder<O, Function6<T1, T2, T3, T4, T5, T6, R>> function) {
            RecordCodecBuilder<O, Function6<T1, T2, T3, T4, T5, T6, R>> f = function;
            return new RecordCodecBuilder<>() {
                @Override <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                    return readAll(ops, input, f, t1, t2, t3, t4, t5, t6).map(v -> ((Function6<T1, T2, T3, T4, T5, T6, R>) v[0]).apply((T1) v[1], (T2) v[2], (T3) v[3], (T4) v[4], (T5) v[5], (T6) v[6]));
                }
                @Override <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> out) {
                    return writeAll(object, ops, out, f, t1, t2, t3, t4, t5, t6);
                }
            };
        }
    }
}
