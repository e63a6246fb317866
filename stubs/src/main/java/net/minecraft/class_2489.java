// Stand-in for Minecraft's double tag.
package net.minecraft;

/** A tag holding one double. */
public record class_2489(double value) implements class_2520 {
    /** The tag of {@code value}. */
    public static class_2489 method_23241(double value) { return new class_2489(value); }
    @Override
    public class_2489 method_10707() { return this; }
}
