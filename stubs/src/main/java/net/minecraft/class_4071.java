// Stand-in for Minecraft's overlay (such as the loading overlay).
package net.minecraft;

/** Something drawn over everything, holding back clicks while shown. */
public abstract class class_4071 {}
