// Stand-in for Minecraft's derived level data: another dimension reading the overworld's values.
package net.minecraft;

/** Level data of a dimension other than the overworld (nothing here reads it). */
public final class class_27 extends class_5268 {
    /** Level data read from {@code wrapped}. */
    public class_27(class_5219 world, class_5268 wrapped) {}
}
