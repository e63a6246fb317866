// Stand-in for Minecraft's voxel shape (here either empty or the full block).
package net.minecraft;

/** A block's shape: nothing, or the whole cube. */
public final class class_265 {
    static final class_265 EMPTY = new class_265(), BLOCK = new class_265();

    /** Whether the shape is empty. */
    public boolean method_1110() { return this == EMPTY; }
}
