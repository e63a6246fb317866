// Stand-in for Minecraft's chunk position.
package net.minecraft;

/** A chunk's column position. */
public class class_1923 {
    /** Chunk x. */
    public final int field_9181;
    /** Chunk z. */
    public final int field_9180;

    /** The chunk (x, z). */
    public class_1923(int x, int z) {
        field_9181 = x;
        field_9180 = z;
    }

    /** x in the low and z in the high 32 bits. */
    public long method_8324() {
        return field_9181 & 0xFFFFFFFFL | (field_9180 & 0xFFFFFFFFL) << 32;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(method_8324());
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
