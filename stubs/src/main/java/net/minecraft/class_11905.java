// Stand-in for Minecraft's typed-character event.
package net.minecraft;

/** A typed character: its code point and modifier bits. */
public record class_11905(int comp_4793, int modifiers) {}
