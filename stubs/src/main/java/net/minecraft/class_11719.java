// Stand-in for Minecraft's font description.
package net.minecraft;

/** Which font text is set in. */
public interface class_11719 {
    /** A font by resource id. */
    record class_11721(class_2960 id) implements class_11719 {}
}
