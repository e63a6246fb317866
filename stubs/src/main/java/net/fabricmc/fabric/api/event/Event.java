// Stand-in for the Fabric API's event: listeners in phases, ordered by addPhaseOrdering.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.*;
import net.minecraft.class_2960;

/** An event whose invoker calls every listener, phase by phase. */
public final class Event<T> {
    /** The phase of listeners registered without one. */
    public static final class_2960 DEFAULT_PHASE = class_2960.method_60655("fabric", "default");
    private final IntFunction<T[]> array;
    private final Function<T[], T> combine;
    private final Map<class_2960, List<T>> phases = new LinkedHashMap<>();
    private final Map<class_2960, Set<class_2960>> after = new HashMap<>();
    private volatile T invoker;

    Event(IntFunction<T[]> array, Function<T[], T> combine) {
        this.array = array;
        this.combine = combine;
        register(DEFAULT_PHASE, null);
    }

    /** Calls every listener in phase order. */
    public T invoker() { return invoker; }
    /** Adds a listener to the default phase. */
    public void register(T listener) { register(DEFAULT_PHASE, listener); }

    /** Adds a listener to a phase. */
    public synchronized void register(class_2960 phase, T listener) {
        List<T> in = phases.computeIfAbsent(phase, p -> new ArrayList<>());
        if (listener != null) in.add(listener);
        // Phases whose predecessors are all placed go next, in the order they were first named.
        List<class_2960> left = new ArrayList<>(phases.keySet()), order = new ArrayList<>();
        while (!left.isEmpty()) {
            class_2960 next = left.stream().filter(p -> order.containsAll(after.getOrDefault(p, Set.of()))).findFirst().orElse(left.getFirst());
            left.remove(next);
            order.add(next);
        }
        invoker = combine.apply(order.stream().flatMap(p -> phases.get(p).stream()).toArray(array));
    }

    /** Makes the listeners of {@code first} run before those of {@code second}. */
    public synchronized void addPhaseOrdering(class_2960 first, class_2960 second) {
        after.computeIfAbsent(second, p -> new HashSet<>()).add(first);
        register(first, null);
        register(second, null);
    }
}
