// Stand-in for Minecraft's chunk generation context.
package net.minecraft;

/** What every generation step is given: the level and its light engine. */
public record class_9312(class_3218 comp_2434, class_3227 comp_2437) {}
