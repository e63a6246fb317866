// Stand-in for Minecraft's world border.
package net.minecraft;

/** A level's square border (nothing here reads its settings back). */
public final class class_2784 {
    /** Takes the centre and size from saved settings. */
    public void method_11973(class_5200 settings) {}

    /** Saved border settings. */
    public record class_5200(double x, double z, double size) {}
}
