// Stand-in for Minecraft's attach face (floor, wall, ceiling).
package net.minecraft;

/** The face a block hangs from. */
public enum class_2738 {
    field_12475, field_12471, field_12473
}
