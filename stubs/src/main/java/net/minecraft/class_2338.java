// Stand-in for Minecraft's block position.
package net.minecraft;

/** A block position. */
public class class_2338 {
    int x, y, z;

    /** The position (x, y, z). */
    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** x. */
    public int method_10263() { return x; }
    /** y. */
    public int method_10264() { return y; }
    /** z. */
    public int method_10260() { return z; }
    /** The position below. */
    public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
    @Override
    public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    /** A position that can be moved. */
    public static class class_2339 extends class_2338 {
        /** At (0, 0, 0). */
        public class_2339() { super(0, 0, 0); }

        /** Moves to (x, y, z). */
        public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
    }
}
