// Stand-in for DataFixerUpper's data result.
package com.mojang.serialization;

import java.util.function.Supplier;

/** A value, or (with a null value) the error that stopped it. */
public record DataResult<R>(R result, Supplier<String> error) {
    /** A result holding {@code result}. */
    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    /** A failed result. */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    /** The value; throws on an error. */
    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.get());
        return result;
    }
}
