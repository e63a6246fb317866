// Stand-in for Minecraft's section position.
package net.minecraft;

/** A section's position in section coordinates. */
public record class_4076(int x, int y, int z) {
    /** The section {@code y} of chunk {@code pos}. */
    public static class_4076 method_18681(class_1923 pos, int y) {
        return new class_4076(pos.field_9181, y, pos.field_9180);
    }
}
