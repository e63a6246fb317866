// Stand-in for Minecraft's vector.
package net.minecraft;

/** A point: x {@code field_1352}, y {@code field_1351}, z {@code field_1350}. */
public class class_243 {
    /** x, y, z. */
    public final double field_1352, field_1351, field_1350;

    /** The point (x, y, z). */
    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    /** The middle of the bottom face of {@code pos}. */
    public static class_243 method_24955(class_2338 pos) { return new class_243(pos.x + 0.5, pos.y, pos.z + 0.5); }
}
