// Stand-in for Minecraft's enum block state property (directions are one kind).
package net.minecraft;

import java.util.List;

/** A property over constants of an enum. */
public final class class_2754<T extends Enum<T>> extends class_2769<T> {
    private class_2754(String name, List<T> values) { super(name, values); }

    /** A property named {@code name} over {@code values}, or over every constant of {@code type} when none are given. */
    @SafeVarargs
    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type, T... values) {
        return new class_2754<>(name, List.of(values.length == 0 ? type.getEnumConstants() : values));
    }
}
