// Stand-in for Minecraft's heightmap: per column, how high blocks of a kind reach.
package net.minecraft;

import java.util.Set;

/** Per block column, the height above the chunk's lowest y (0: none). */
public final class class_2902 {
    private final long[] data = new long[256];

    /** An empty heightmap of a chunk. */
    public class_2902(class_2791 chunk, class_2903 type) {}
    /** The raw column data. */
    public long[] method_12598() { return data; }

    /** Computes these heightmaps of a chunk, adding missing ones. */
    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
        class_2338.class_2339 p = new class_2338.class_2339();
        for (class_2903 type : types) {
            long[] data = chunk.heightmap(type).data;
            for (int i = 0; i < 256; i++) {
                int y = chunk.minY + chunk.sections.length * 16;
                while (y > chunk.minY && !type.test(chunk.method_8320(p.method_10103(i & 15, y - 1, i >> 4)), chunk, p)) y--;
                data[i] = y - chunk.minY;
            }
        }
    }

    /** Motion blocking, the same without leaves (none here), ocean floor, world surface. */
    public enum class_2903 {
        field_13197, field_13203, field_13200, field_13202;

        boolean test(class_2680 s, class_1922 getter, class_2338 pos) {
            if (this == field_13202) return !s.method_26215();
            boolean solid = !s.method_26220(getter, pos).method_1110();
            return this == field_13200 ? solid : solid || !s.method_26227().method_15769();
        }
    }
}
