// Stand-in for Minecraft's fluids.
package net.minecraft;

/** The fluid types. */
public final class class_3612 {
    /** No fluid. */
    public static final class_3611 field_15906 = new class_3611();
    /** Water. */
    public static final class_3611 field_15910 = new class_3609();
}
