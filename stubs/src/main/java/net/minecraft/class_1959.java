// Stand-in for Minecraft's biome.
package net.minecraft;

/** A biome; only its identity matters here. */
public final class class_1959 {
}
