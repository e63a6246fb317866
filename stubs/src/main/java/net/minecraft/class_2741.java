// Stand-in for Minecraft's shared block state properties.
package net.minecraft;

/** Properties many blocks share. */
public final class class_2741 {
    /** Hanging (as a lantern hangs). */
    public static final class_2746 field_16561 = class_2746.method_11825("hanging");
}
