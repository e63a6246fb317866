// Stand-in for Minecraft's math helpers.
package net.minecraft;

/** Clamping, interpolation and bit counts. */
public final class class_3532 {
    private class_3532() {
    }

    /** {@code value} clamped to [min, max]. */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** {@code value} clamped to [min, max]. */
    public static float method_15363(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    /** Linear interpolation from {@code from} to {@code to} by {@code delta}. */
    public static float method_16439(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    /** {@code value} modulo {@code modulus}, never negative. */
    public static float method_15341(float value, float modulus) {
        return (value % modulus + modulus) % modulus;
    }

    /** The bits needed to store {@code count} distinct values (ceil of log2). */
    public static int method_15342(int count) {
        return count <= 1 ? 0 : 32 - Integer.numberOfLeadingZeros(count - 1);
    }
}
