// Stand-in for Minecraft's cat spawner.
package net.minecraft;

/** The cat spawner. */
public final class class_4274 extends class_5304 {}
