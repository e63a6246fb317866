// Stand-in for Minecraft's generation cache (the flat steps read no neighbours).
package net.minecraft;

/** The chunks around the one being generated. */
public final class class_9762<T> {}
