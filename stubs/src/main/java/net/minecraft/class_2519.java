// Stand-in for Minecraft's string tag.
package net.minecraft;

/** A tag holding one String. */
public record class_2519(String value) implements class_2520 {
    @Override
    public class_2519 method_10707() { return this; }
}
