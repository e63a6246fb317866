// Stand-in for Minecraft's byte tag.
package net.minecraft;

/** A tag holding one byte. */
public record class_2481(byte value) implements class_2520 {
    @Override
    public class_2481 method_10707() { return this; }
}
