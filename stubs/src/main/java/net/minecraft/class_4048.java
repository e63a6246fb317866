// Stand-in for Minecraft's entity dimensions.
package net.minecraft;

/** An entity's width and height. */
public record class_4048(float width, float comp_2186) {}
