// Stand-in for Minecraft's server level data.
package net.minecraft;

/** Per-level saved values: border settings. */
public class class_5268 {
    /** Host-only: the border settings. */
    public class_2784.class_5200 border = new class_2784.class_5200(0, 0, 5.9999968E7);
}
