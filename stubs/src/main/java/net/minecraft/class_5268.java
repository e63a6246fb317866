// Stand-in for Minecraft's server level data.
package net.minecraft;

/** Per-level saved values: game time and border settings. */
public class class_5268 {
    long time;
    /** Host-only: the border settings. */
    public class_2784.class_5200 border = new class_2784.class_5200(0, 0, 5.9999968E7);

    /** Host-only: the game time in ticks. */
    public long time() { return time; }
    void tick() { time++; }
}
