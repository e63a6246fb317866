// Stand-in for Minecraft's proto chunk: a chunk being generated.
package net.minecraft;

/** A chunk before it is full. */
public class class_2839 extends class_2791 {
    /** Host-only: an empty proto chunk of a level. */
    public class_2839(class_1923 pos, class_3218 level) { super(pos, level); }
    class_2839(class_2791 from) { super(from); }
}
