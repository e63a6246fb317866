// Stand-in for Minecraft's int array tag.
package net.minecraft;

/** A tag holding an int array. */
public record class_2495(int[] value) implements class_2520 {
    @Override
    public class_2495 method_10707() {
        return new class_2495(value.clone());
    }
}
