// Stand-in for Minecraft's generation chunk holder (a type argument only).
package net.minecraft;

/** A chunk position's generation in progress. */
public final class class_9761 {}
