// Stand-in for DataFixerUpper's record codec builder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Reads a part {@code F} of a record {@code O} from the record's map, and writes that part there. */
public record RecordCodecBuilder<O, F>(Function<Map<?, ?>, F> read, BiConsumer<O, Map<String, Object>> write) {
    /** The codec of records built by {@code builder}, as maps. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return Codec.of(value -> {
            Map<String, Object> map = new LinkedHashMap<>();
            record.write.accept(value, map);
            return map;
        }, tree -> record.read.apply((Map<?, ?>) tree));
    }

    /** Groups fields. */
    public static final class Instance<O> {
        /** One field. */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) { return new P1<>(f1); }

        /** Five fields. */
        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    /** One field. */
    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /** The record made from the field by {@code make}. */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> make) {
            return new RecordCodecBuilder<>(map -> make.apply(f1.read.apply(map)), f1.write);
        }
    }

    /** Five fields. */
    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        /** The record made from the fields by {@code make}. */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> make) {
            return new RecordCodecBuilder<>(m -> make.apply(f1.read.apply(m), f2.read.apply(m), f3.read.apply(m), f4.read.apply(m), f5.read.apply(m)),
                    f1.write.andThen(f2.write).andThen(f3.write).andThen(f4.write).andThen(f5.write));
        }
    }

    /** A function of five arguments. */
    public interface Function5<T1, T2, T3, T4, T5, R> {
        /** Applies it. */
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }
}
