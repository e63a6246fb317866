// Stand-in for Minecraft's mouse button event.
package net.minecraft;

/** A mouse button event at the cursor, in GUI pixels; {@code comp_4801} is the GLFW button. */
public record class_11910(double x, double y, int comp_4801) {}
