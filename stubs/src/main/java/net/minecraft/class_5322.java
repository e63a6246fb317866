// Stand-in for Minecraft's player spawn finder.
package net.minecraft;

/** Finds where a joining player stands. */
public final class class_5322 {
    /** The position above the column's highest block when that block is solid and dry, else null. */
    public static class_2338 method_29194(class_3218 level, int x, int z) {
        for (int y = level.type.comp_651() + level.type.comp_652() - 1; y >= level.type.comp_651(); y--) {
            class_2338 pos = new class_2338(x, y, z);
            class_2680 s = level.method_8320(pos);
            if (!s.method_26215()) return s.method_26227().method_15769() && !s.method_26220(level, pos).method_1110() ? new class_2338(x, y + 1, z) : null;
        }
        return null;
    }

    /** The bottom centre of the first open two-block space from {@code pos} up. */
    public static class_243 method_72260(class_1941 getter, class_2338 pos) {
        while (!open(getter, pos) || !open(getter, new class_2338(pos.method_10263(), pos.method_10264() + 1, pos.method_10260()))) {
            pos = new class_2338(pos.method_10263(), pos.method_10264() + 1, pos.method_10260());
        }
        return class_243.method_24955(pos);
    }

    private static boolean open(class_1941 getter, class_2338 pos) { return getter.method_8320(pos).method_26220(getter, pos).method_1110(); }
}
