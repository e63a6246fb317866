// Stand-in for Minecraft's sound categories.
package net.minecraft;

/** The category a sound plays in (master, music, records, ..., UI), each with its own volume. */
public enum class_3419 {
    field_15250("master"), field_15253("music"), field_15247("record"), field_15252("weather"), field_15245("block"),
    field_15251("hostile"), field_15254("neutral"), field_15248("player"), field_15256("ambient"), field_15246("voice"),
    field_61058("ui");

    final String name;

    class_3419(String name) { this.name = name; }
}
