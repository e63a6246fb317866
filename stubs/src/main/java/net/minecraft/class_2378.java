// Stand-in for Minecraft's registry.
package net.minecraft;

import java.util.*;

/** Values by key, in the order they are added, each with a holder numbered in that order. */
public final class class_2378<T> {
    private final Map<class_5321<T>, T> values = new LinkedHashMap<>();
    private final Map<class_5321<T>, class_6880<T>> holders = new LinkedHashMap<>();
    final class_2361<class_6880<T>> ids = new class_2361<>();

    /** Adds {@code value} under {@code key}; returns its holder. */
    public class_6880<T> add(class_5321<T> key, T value) {
        class_6880<T> holder = new class_6880<>(value);
        values.put(key, value);
        holders.put(key, holder);
        ids.add(holder);
        return holder;
    }

    /** The value under {@code key}; throws when there is none. */
    public T method_31140(class_5321<T> key) {
        T value = values.get(key);
        if (value == null) throw new IllegalStateException("Missing key in registry: " + key);
        return value;
    }

    /** The holder under {@code key}, if any. */
    public Optional<class_6880<T>> method_46746(class_5321<T> key) { return Optional.ofNullable(holders.get(key)); }
    /** Every key with its value. */
    public Set<Map.Entry<class_5321<T>, T>> method_29722() { return values.entrySet(); }
}
