// Stand-in for Minecraft's int tag.
package net.minecraft;

/** A tag holding one int. */
public record class_2497(int value) implements class_2520 {
    @Override
    public class_2497 method_10707() { return this; }
}
