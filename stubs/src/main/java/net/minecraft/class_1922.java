// Stand-in for Minecraft's block getter (what a level reads blocks through).
package net.minecraft;

/** Something that holds block states by position. */
public interface class_1922 {
    /** The state at {@code pos}. */
    class_2680 method_8320(class_2338 pos);
}
