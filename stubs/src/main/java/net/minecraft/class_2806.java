// Stand-in for Minecraft's chunk status, in generation order.
package net.minecraft;

/** How far a chunk's generation has gone (plain names: host-only). */
public final class class_2806 {
    private static int count;
    /** Nothing generated yet, then one status per step of {@link class_9310}. */
    public static final class_2806 EMPTY = new class_2806(), STRUCTURE_STARTS = new class_2806(), STRUCTURE_REFERENCES = new class_2806(),
            BIOMES = new class_2806(), NOISE = new class_2806(), SURFACE = new class_2806(), CARVERS = new class_2806();
    /** Features placed: reached before the light step. */
    public static final class_2806 field_12805 = new class_2806();
    /** The light, spawn and full statuses. */
    public static final class_2806 LIGHT = new class_2806(), SPAWN = new class_2806(), FULL = new class_2806();
    private final int index = count++;

    /** Whether this status is {@code other} or later. */
    public boolean method_60549(class_2806 other) { return index >= other.index; }
}
