// Stand-in for Minecraft's id mapper (values numbered in the order they are added).
package net.minecraft;

import java.util.*;

/** Numbers values by identity, in the order they are added. */
public final class class_2361<T> {
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();

    /** Gives {@code value} the next id. */
    public void add(T value) { ids.put(value, byId.size()); byId.add(value); }
    /** The id of {@code value}, or -1. */
    public int method_10206(T value) { return ids.getOrDefault(value, -1); }
    /** The value with id {@code id}, or null. */
    public T method_10200(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    /** How many values have ids. */
    public int method_10204() { return byId.size(); }
}
