// Stand-in for Minecraft's village siege.
package net.minecraft;

/** The village siege. */
public final class class_1419 extends class_5304 {}
