// Stand-in for Minecraft's read-only paletted container.
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.stream.LongStream;

/** A cube of values that can be read and written to the wire. */
public interface class_7522<T> {
    /** The value at a position. */
    T method_12321(int x, int y, int z);
    /** Writes the wire layout: width byte, then a single id, a local palette and longs, or global ids as longs. */
    void method_12325(class_2540 buf);
    /** The size {@link #method_12325} writes. */
    int method_12260();
    /** A mutable copy. */
    class_2841<T> copy();

    /** Values packed as palette indices at {@code bits} each (no longs at width 0). */
    record class_6562<T>(List<T> palette, Optional<LongStream> storage, int bits) {
    }
}
