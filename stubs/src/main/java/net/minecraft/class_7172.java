// Stand-in for Minecraft's option instance.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

/** A setting: caption key, value, and a callback for changes. */
public final class class_7172<T> {
    private final String key;
    private final Consumer<T> onChange;
    private T value;

    public class_7172(String key, T initial, Consumer<T> onChange) {
        this.key = key;
        this.value = initial;
        this.onChange = onChange;
    }

    public T method_41753() { return value; }

    public void method_41748(T value) {
        if (Objects.equals(this.value, value)) return;
        this.value = value;
        onChange.accept(value);
    }

    /** Host-only: the caption key. */
    public String key() { return key; }
}
