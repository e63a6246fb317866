// Stand-in for Minecraft's packed bit storage.
package net.minecraft;

/** Fixed-width entries packed into longs from the low end, none straddling two longs. */
public final class class_3508 {
    private final int bits, per;
    private final long[] data;

    /** Packs {@code values}, {@code size} of them, at {@code bits} each. */
    public class_3508(int bits, int size, int[] values) {
        this(bits, size, (long[]) null);
        for (int i = 0; i < size; i++) data[i / per] |= (values[i] & (1L << bits) - 1) << i % per * bits;
    }

    /** Reads {@code size} entries at {@code bits} each from {@code data} (fresh zeros when null). */
    public class_3508(int bits, int size, long[] data) {
        this.bits = bits;
        per = 64 / bits;
        this.data = data != null ? data : new long[(size + per - 1) / per];
    }

    /** Entry {@code i}. */
    public int method_15211(int i) { return (int) (data[i / per] >>> i % per * bits & (1L << bits) - 1); }
    /** The packed longs. */
    public long[] method_15212() { return data; }
}
