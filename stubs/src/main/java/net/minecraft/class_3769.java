// Stand-in for Minecraft's patrol spawner.
package net.minecraft;

/** The patrol spawner. */
public final class class_3769 extends class_5304 {}
