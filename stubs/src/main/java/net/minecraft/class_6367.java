// Stand-in for Minecraft's texture render target.
package net.minecraft;

/** A render target made at a size. */
public class class_6367 extends class_276 {
    public class_6367(String label, int width, int height, boolean useDepth) {
        super(label, useDepth);
        method_1234(width, height);
    }
}
