// Stand-in for Minecraft's block half (top, bottom).
package net.minecraft;

/** Top or bottom half. */
public enum class_2760 {
    field_12619, field_12617
}
