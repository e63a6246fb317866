// Stand-in for Minecraft's NBT tag.
package net.minecraft;

/** A tag: a compound, a list or a plain value. */
public interface class_2520 {
    /** A deep copy. */
    class_2520 method_10707();
}
