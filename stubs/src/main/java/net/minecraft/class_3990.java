// Stand-in for Minecraft's wandering trader spawner.
package net.minecraft;

/** The wandering trader spawner. */
public final class class_3990 extends class_5304 {
    /** A spawner over the overworld's data (not read here). */
    public class_3990(class_5268 data) {}
}
