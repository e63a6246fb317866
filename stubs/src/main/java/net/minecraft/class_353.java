// Stand-in for Minecraft's option list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Rows of a heading, or of one wide or two narrow options. */
public class class_353 {
    /** Host-only: the rows, top to bottom: a heading ({@code class_2561}) or options ({@code class_7172}). */
    public final List<List<Object>> rows = new ArrayList<>();

    public void method_75365(class_2561 heading) { rows.add(List.of(heading)); }

    public void method_20406(class_7172<?> option) { method_20407(option, null); }

    public void method_20407(class_7172<?> left, class_7172<?> right) {
        rows.add(right == null ? List.of(left) : List.of(left, right));
    }

    public void method_20408(class_7172<?>... options) {
        for (int i = 0; i < options.length; i += 2) method_20407(options[i], i + 1 < options.length ? options[i + 1] : null);
    }
}
