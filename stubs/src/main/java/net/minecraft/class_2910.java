// Stand-in for Minecraft's phantom spawner.
package net.minecraft;

/** The phantom spawner. */
public final class class_2910 extends class_5304 {}
