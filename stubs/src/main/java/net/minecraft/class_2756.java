// Stand-in for Minecraft's double block half (upper, lower).
package net.minecraft;

/** Upper or lower block of a two-block pair. */
public enum class_2756 {
    field_12609, field_12607
}
