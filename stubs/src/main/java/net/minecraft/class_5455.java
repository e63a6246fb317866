// Stand-in for Minecraft's registry access.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registries by key; a registry is made empty the first time it is asked for. */
public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new ConcurrentHashMap<>();

    /** The registry under {@code key}. */
    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<T>> key) { return (class_2378<T>) registries.computeIfAbsent(key, k -> new class_2378<>()); }
}
