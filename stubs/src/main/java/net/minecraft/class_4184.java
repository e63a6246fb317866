// Stand-in for Minecraft's camera.
package net.minecraft;

/** The camera the level is seen through; with no client level here it carries nothing. */
public final class class_4184 {}
