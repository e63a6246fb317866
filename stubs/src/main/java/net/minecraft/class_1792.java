// Stand-in for Minecraft's item.
package net.minecraft;

/** A kind of item; its id is its entry in the item registry. */
public class class_1792 {}
