// Stand-in for DataFixerUpper's codec, over a plain tree of maps, lists, strings, numbers and booleans.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/** Turns values into a plain tree (Map, List, String, Number, Boolean) and back. */
public final class Codec<A> {
    /** Strings. */
    public static final Codec<String> STRING = of(s -> s, String.class::cast);
    /** Ints (any number is read). */
    public static final Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    /** Booleans. */
    public static final Codec<Boolean> BOOL = of(b -> b, Boolean.class::cast);
    private final Function<? super A, Object> encoder;
    private final Function<Object, ? extends A> decoder;

    private Codec(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) { this.encoder = encoder; this.decoder = decoder; }

    /** The codec that encodes with {@code encoder} and decodes with {@code decoder}. */
    public static <A> Codec<A> of(Function<? super A, Object> encoder, Function<Object, ? extends A> decoder) { return new Codec<>(encoder, decoder); }
    /** The tree of {@code value}. */
    public Object encode(A value) { return encoder.apply(value); }
    /** The value of {@code tree}; throws when the tree does not fit. */
    public A decode(Object tree) { return decoder.apply(tree); }
    /** This codec seen through a pair of conversions. */
    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(s -> encode(from.apply(s)), t -> to.apply(decode(t))); }
    /** The field {@code name} of a record, required. */
    public MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this, false, null); }
    /** The field {@code name} of a record, {@code fallback} when absent and left out when equal to it. */
    public MapCodec<A> optionalFieldOf(String name, A fallback) { return new MapCodec<>(name, this, true, fallback); }

    /** Maps whose keys encode to strings. */
    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            Map<Object, Object> tree = new LinkedHashMap<>();
            map.forEach((k, v) -> tree.put(keys.encode(k), values.encode(v)));
            return tree;
        }, tree -> {
            Map<K, V> map = new LinkedHashMap<>();
            ((Map<?, ?>) tree).forEach((k, v) -> map.put(keys.decode(k), values.decode(v)));
            return map;
        });
    }
}
