// Stand-in for Minecraft's saved data.
package net.minecraft;

/** Data saved with a level when marked changed. */
public class class_18 {
    boolean dirty;

    /** Marks the data changed, so the next save writes it. */
    public void method_80() { dirty = true; }
}
