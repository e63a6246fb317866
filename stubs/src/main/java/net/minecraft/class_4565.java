// Stand-in for Minecraft's command storage, kept in the overworld's saved data.
package net.minecraft;

/** Command storage over a level's data storage. */
public final class class_4565 {
    /** Command storage kept in {@code storage} (nothing here reads it). */
    public class_4565(class_26 storage) {}
}
