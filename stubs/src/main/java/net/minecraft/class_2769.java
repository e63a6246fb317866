// Stand-in for Minecraft's block state property.
package net.minecraft;

import java.util.Collection;
import java.util.List;

/** A named property of a block's states, with its allowed values in order. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    final List<T> values;

    class_2769(String name, List<T> values) { this.name = name; this.values = values; }

    /** The name. */
    public String method_11899() { return name; }
    /** The allowed values. */
    public Collection<T> method_11898() { return values; }
}
