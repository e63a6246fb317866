// Stand-in for Minecraft's list tag.
package net.minecraft;

import java.util.ArrayList;
import java.util.stream.Stream;

/** A list of tags. */
public final class class_2499 extends ArrayList<class_2520> implements class_2520 {
    /** Replaces element {@code i}. */
    public void method_68585(int i, class_2520 tag) { set(i, tag); }
    /** Element {@code i} as a double, or {@code fallback} when it is no double tag. */
    public double method_68574(int i, double fallback) { return i < size() && get(i) instanceof class_2489 t ? t.value() : fallback; }
    /** Element {@code i} as a float, or {@code fallback} when it is no float tag. */
    public float method_68575(int i, float fallback) { return i < size() && get(i) instanceof class_2494 t ? t.value() : fallback; }
    /** The compound elements. */
    public Stream<class_2487> method_68589() { return stream().filter(class_2487.class::isInstance).map(class_2487.class::cast); }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : this) copy.add(tag.method_10707());
        return copy;
    }
}
