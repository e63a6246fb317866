// Stand-in for Minecraft's float tag.
package net.minecraft;

/** A tag holding one float. */
public record class_2494(float value) implements class_2520 {
    /** The tag of {@code value}. */
    public static class_2494 method_23244(float value) { return new class_2494(value); }
    @Override
    public class_2494 method_10707() { return this; }
}
