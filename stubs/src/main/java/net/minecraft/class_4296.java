// Stand-in for Minecraft's proto chunk ticks: ticks scheduled in a chunk being generated.
package net.minecraft;

import java.util.*;

/** Ticks in scheduling order, with the set of (type, position) pairs already scheduled. */
public class class_4296<T> {
    private final List<Tick<T>> field_35542 = new ArrayList<>();
    private final Set<Object> field_35543 = new HashSet<>();

    /** Host-only: schedules a tick unless one of that type is already due at {@code pos}. */
    public void schedule(T type, class_2338 pos, int delay) { if (field_35543.add(List.of(type, pos))) field_35542.add(new Tick<>(type, pos, delay)); }
    /** Host-only: the scheduled ticks in order. */
    public List<Tick<T>> ticks() { return field_35542; }

    /** A scheduled tick. */
    public record Tick<T>(T type, class_2338 pos, int delay) {}
}
