// Stand-in for Minecraft's world options.
package net.minecraft;

/** Options fixed when the world was made. */
public record class_5285(long method_28028) {}
