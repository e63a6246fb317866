// Stand-in for Minecraft's wandering trader spawner.
package net.minecraft;

/** The wandering trader spawner. */
public final class class_3990 extends class_5304 {
    /** A spawner for the overworld's level data (which this stand-in does not read). */
    public class_3990(class_5268 data) {}
}
