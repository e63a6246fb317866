// Stand-in for Minecraft's block state.
package net.minecraft;

import java.util.Collection;
import java.util.StringJoiner;

/** One state of a block: one value per property. States are unique, so compare them by identity. */
public final class class_2680 {
    private final class_2248 block;
    private final int index;

    class_2680(class_2248 block, int index) { this.block = block; this.index = index; }

    /** Whether this is air. */
    public boolean method_26215() { return block.air; }
    /** The fluid state held. */
    public class_3610 method_26227() { return block.fluid; }
    /** Whether {@code fluid} may flow into this state. */
    public boolean method_26188(class_3611 fluid) { return block.open; }
    /** The block. */
    public class_2248 method_26204() { return block; }
    /** The block's properties. */
    public Collection<class_2769<?>> method_28501() { return block.properties; }
    /** The collision shape at {@code pos}. */
    public class_265 method_26220(class_1922 level, class_2338 pos) { return block.open ? class_265.EMPTY : class_265.BLOCK; }
    /** Whether this state has a block entity. */
    public boolean method_31709() { return block.entity; }
    /** Whether this state ticks randomly. */
    public boolean method_26229() { return block.ticking; }

    /** The value of {@code property}. */
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        return property.values.get(index / block.strides[block.properties.indexOf(property)] % property.values.size());
    }

    /** The state with {@code property} set to {@code value}. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        int to = property.values.indexOf(value);
        if (to < 0) throw new IllegalArgumentException(value + " is not a value of " + property.method_11899());
        return block.states[index + (to - property.values.indexOf(method_11654(property))) * block.strides[block.properties.indexOf(property)]];
    }

    @Override
    public String toString() {
        StringJoiner values = new StringJoiner(",", "[", "]").setEmptyValue("");
        for (class_2769<?> p : block.properties) values.add(p.method_11899() + "=" + method_11654(p));
        return block + values.toString();
    }
}
