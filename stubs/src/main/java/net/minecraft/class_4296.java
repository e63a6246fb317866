// Stand-in for Minecraft's proto chunk ticks: ticks scheduled in a chunk being generated.
package net.minecraft;

import java.util.*;

/** Tick positions in scheduling order, with the set of (type, position) pairs scheduled. */
public class class_4296<T> {
    final List<class_2338> field_20653 = new ArrayList<>();
    private final Set<Object> field_20654 = new HashSet<>();

    /** Host-only: schedules a tick unless its type is due at {@code pos}. */
    public void schedule(T type, class_2338 pos) { if (field_20654.add(List.of(type, pos))) field_20653.add(pos); }
}
