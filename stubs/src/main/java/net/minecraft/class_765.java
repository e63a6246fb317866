// Stand-in for Minecraft's light texture.
package net.minecraft;

/** The lightmap the level is drawn with; nothing is lit here. */
public final class class_765 {}
