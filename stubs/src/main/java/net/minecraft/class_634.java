// Stand-in for Minecraft's client play network handler.
package net.minecraft;

/** The client's side of a play session; the stand-in has no connection behind it. */
public final class class_634 {}
