// Stand-in for Minecraft's level chunk: a full chunk in a level.
package net.minecraft;

/** A full chunk, made from its proto chunk. */
public final class class_2818 extends class_2791 {
    class_2818(class_2839 proto) {
        super(proto);
        status = class_2806.FULL;
    }
}
