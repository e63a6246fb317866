// Stand-in for Minecraft's holder.
package net.minecraft;

/** Holds a registered value. */
public record class_6880<T>(T comp_349) {
}
