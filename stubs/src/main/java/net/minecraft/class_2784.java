// Stand-in for Minecraft's world border.
package net.minecraft;

/** A level's square border: centre and side length. */
public final class class_2784 {
    private class_5200 settings = new class_5200(0, 0, 5.9999968E7);

    /** Takes the centre and size from saved settings. */
    public void method_11973(class_5200 settings) { this.settings = settings; }

    /** Saved border settings. */
    public record class_5200(double x, double z, double size) {}
}
