// Stand-in for Minecraft's mob category.
package net.minecraft;

/** What kind of mob a spawn is: hostile or animal. */
public enum class_1311 { MONSTER, CREATURE }
