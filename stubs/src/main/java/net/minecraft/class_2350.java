// Stand-in for Minecraft's direction.
package net.minecraft;

/** The six directions: down, up, north, south, west, east. */
public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

    /** The numeric id (down 0, up 1, north 2, south 3, west 4, east 5). */
    public int method_10146() { return ordinal(); }
    /** The axis. */
    public class_2351 method_10166() { return class_2351.values()[(ordinal() / 2 + 1) % 3]; }
    /** The opposite direction. */
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

    /** The three axes: x, y, z. */
    public enum class_2351 { field_11048, field_11052, field_11051 }
}
