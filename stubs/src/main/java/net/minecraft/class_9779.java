// Stand-in for Minecraft's delta tracker.
package net.minecraft;

/** How far the frame lies between two ticks ({@code method_60637}). */
public record class_9779(float partial) {
    public float method_60637(boolean runsNormally) { return partial; }
}
