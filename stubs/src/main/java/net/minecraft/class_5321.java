// Stand-in for Minecraft's resource key.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A registry name with a location; interned, so equal keys are the same object. */
public final class class_5321<T> {
    private static final Map<String, class_5321<?>> KEYS = new ConcurrentHashMap<>();
    private final class_2960 location;

    private class_5321(class_2960 location) { this.location = location; }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> of(class_2960 registry, class_2960 location) {
        return (class_5321<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new class_5321<>(location));
    }

    /** The key of {@code location} in {@code registry}. */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) { return of(registry.location, location); }
    /** The key of the registry named {@code location}. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) { return of(class_2960.method_60654("root"), location); }
    /** The location. */
    public class_2960 method_29177() { return location; }
}
