// Stand-in for Minecraft's server play connection.
package net.minecraft;

/** A player's connection. */
public record class_3244(class_3222 method_32311) {}
