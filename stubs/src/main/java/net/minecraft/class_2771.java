// Stand-in for Minecraft's slab type (top, bottom, double).
package net.minecraft;

/** Where a slab sits. */
public enum class_2771 {
    field_12679, field_12681, field_12682
}
