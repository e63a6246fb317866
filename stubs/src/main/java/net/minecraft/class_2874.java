// Stand-in for Minecraft's dimension type.
package net.minecraft;

/** A dimension's lowest y, height, and whether it has a ceiling (its band then narrows to the generator's range). */
public record class_2874(int comp_651, int comp_652, boolean comp_643) {}
