// Stand-in for Minecraft's chunk position.
package net.minecraft;

/** A chunk's column position: x {@code field_9181}, z {@code field_9180}. */
public class class_1923 {
    /** x, z. */
    public final int field_9181, field_9180;

    /** The chunk (x, z). */
    public class_1923(int x, int z) { field_9181 = x; field_9180 = z; }

    /** x in the low and z in the high 32 bits. */
    public long method_8324() { return field_9181 & 0xFFFFFFFFL | (long) field_9180 << 32; }
    @Override
    public boolean equals(Object o) { return o instanceof class_1923 p && p.method_8324() == method_8324(); }
    @Override
    public int hashCode() { return Long.hashCode(method_8324()); }
    @Override
    public String toString() { return "[" + field_9181 + ", " + field_9180 + "]"; }
}
