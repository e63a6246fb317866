// Stand-in for Minecraft's bell attachment (floor, ceiling, single wall).
package net.minecraft;

/** How a bell is attached. */
public enum class_3867 {
    field_17098, field_17099, field_17100
}
