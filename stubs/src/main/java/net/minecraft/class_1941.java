// Stand-in for Minecraft's level reader.
package net.minecraft;

/** What reads a level's blocks. */
public interface class_1941 extends class_1922 {}
