// Stand-in for Minecraft's option list.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rows of a heading, or of one wide or two narrow options, each option with its widget. */
public class class_353 {
    /** Host-only: the rows, top to bottom: a heading ({@code class_2561}) or options ({@code class_7172}). */
    public final List<List<Object>> rows = new ArrayList<>();
    private final Map<class_7172<?>, class_339> widgets = new HashMap<>();

    public void method_75365(class_2561 heading) { rows.add(List.of(heading)); }

    public void method_20406(class_7172<?> option) { method_20407(option, null); }

    public void method_20407(class_7172<?> left, class_7172<?> right) {
        rows.add(right == null ? List.of(left) : List.of(left, right));
        for (Object o : rows.getLast()) {
            class_7172<?> option = (class_7172<?>) o;
            widgets.put(option, new class_339(0, rows.size() * 25, 150, 20, class_2561.method_43471(option.key())));
        }
    }

    public void method_20408(class_7172<?>... options) {
        for (int i = 0; i < options.length; i += 2) method_20407(options[i], i + 1 < options.length ? options[i + 1] : null);
    }

    public class_339 method_31046(class_7172<?> option) { return widgets.get(option); }
}
