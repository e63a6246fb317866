// Stand-in for Minecraft's list tag.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** A list of tags. */
public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> tags = new ArrayList<>();

    @Override
    public class_2520 get(int i) {
        return tags.get(i);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public class_2520 set(int i, class_2520 tag) {
        return tags.set(i, tag);
    }

    @Override
    public void add(int i, class_2520 tag) {
        tags.add(i, tag);
    }

    @Override
    public class_2520 remove(int i) {
        return tags.remove(i);
    }

    /** Replaces element {@code i}. */
    public void method_68585(int i, class_2520 tag) {
        tags.set(i, tag);
    }

    /** Element {@code i} as a double, or {@code fallback} when it is no double tag. */
    public double method_68574(int i, double fallback) {
        return i < size() && get(i) instanceof class_2489 d ? d.value() : fallback;
    }

    /** Element {@code i} as a float, or {@code fallback} when it is no float tag. */
    public float method_68575(int i, float fallback) {
        return i < size() && get(i) instanceof class_2494 f ? f.value() : fallback;
    }

    /** The compound elements. */
    public Stream<class_2487> method_68589() {
        return tags.stream().filter(class_2487.class::isInstance).map(class_2487.class::cast);
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : tags) copy.add(tag.method_10707());
        return copy;
    }
}
