// Stand-in for Minecraft's biome manager: the seed hash.
package net.minecraft;

/** Seed hashing. */
public final class class_4543 {
    /** A hash of the seed. */
    public static long method_27984(long seed) { return new java.util.SplittableRandom(seed).nextLong(); }
}
