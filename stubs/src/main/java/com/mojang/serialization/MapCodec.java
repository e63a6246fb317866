// Stand-in for DataFixerUpper's map codec (one named field of a record).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.function.Function;

/** One named field of a record's map. */
public record MapCodec<A>(String name, Codec<A> codec, boolean optional, A fallback) {
    /** This field of a record type {@code O}, read from it by {@code getter}. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(map -> {
            Object tree = map.get(name);
            if (tree != null) return codec.decode(tree);
            if (optional) return fallback;
            throw new IllegalStateException("No key " + name + " in " + map);
        }, (o, map) -> {
            A value = getter.apply(o);
            if (!optional || !Objects.equals(value, fallback)) map.put(name, codec.encode(value));
        });
    }
}
