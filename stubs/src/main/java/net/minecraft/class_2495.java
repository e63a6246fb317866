// Stand-in for Minecraft's int array tag.
package net.minecraft;

import java.util.Arrays;

/** A tag holding an int array. */
public record class_2495(int[] value) implements class_2520 {
    @Override
    public class_2495 method_10707() { return new class_2495(value.clone()); }
    @Override
    public boolean equals(Object o) { return o instanceof class_2495 t && Arrays.equals(t.value, value); }
    @Override
    public int hashCode() { return Arrays.hashCode(value); }
}
