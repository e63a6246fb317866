// Stand-in for Minecraft's rail shape (flat north-south, then the four ascending shapes).
package net.minecraft;

/** The shape of a rail. */
public enum class_2768 {
    field_12665, field_12667, field_12666, field_12670, field_12668
}
