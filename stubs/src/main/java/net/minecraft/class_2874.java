// Stand-in for Minecraft's dimension type.
package net.minecraft;

/** A dimension's lowest y, height, and whether it has a ceiling. */
public record class_2874(int comp_651, int comp_652, boolean comp_643) {}
