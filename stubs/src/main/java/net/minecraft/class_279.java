// Stand-in for Minecraft's post-processing chain.
package net.minecraft;

/** Full-screen passes over the level; with no GPU, running ({@code method_1258}) counts the runs. */
public class class_279 {
    /** Host-only: the runs. */
    public int runs;

    public void method_1258(float partialTick) { runs++; }
}
