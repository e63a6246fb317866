// Stand-in for Minecraft's compound tag.
package net.minecraft;

import java.util.*;

/** Tags by name. */
public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    /** A deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
        return copy;
    }

    @Override
    public class_2487 method_10707() { return method_10553(); }
    /** The names. */
    public Set<String> method_10541() { return tags.keySet(); }
    /** The tag under {@code key}, or null. */
    public class_2520 method_10580(String key) { return tags.get(key); }
    /** Puts {@code tag} under {@code key}. */
    public void method_10566(String key, class_2520 tag) { tags.put(key, tag); }
    /** Puts an int. */
    public void method_10569(String key, int value) { tags.put(key, new class_2497(value)); }
    /** Puts a byte. */
    public void method_10567(String key, byte value) { tags.put(key, new class_2481(value)); }
    /** Puts an int array. */
    public void method_10539(String key, int[] value) { tags.put(key, new class_2495(value)); }
    /** Puts a string. */
    public void method_10582(String key, String value) { tags.put(key, new class_2519(value)); }
    /** Removes {@code key}. */
    public void method_10551(String key) { tags.remove(key); }
    /** The int under {@code key}, if any. */
    public Optional<Integer> method_10550(String key) { return tags.get(key) instanceof class_2497 t ? Optional.of(t.value()) : Optional.empty(); }
    /** The byte under {@code key}, if any. */
    public Optional<Byte> method_10571(String key) { return tags.get(key) instanceof class_2481 t ? Optional.of(t.value()) : Optional.empty(); }
    /** The int array under {@code key}, if any. */
    public Optional<int[]> method_10561(String key) { return tags.get(key) instanceof class_2495 t ? Optional.of(t.value()) : Optional.empty(); }
    /** The string under {@code key}, or {@code fallback}. */
    public String method_68564(String key, String fallback) { return tags.get(key) instanceof class_2519 t ? t.value() : fallback; }
    /** The list under {@code key}, if any. */
    public Optional<class_2499> method_10554(String key) { return tags.get(key) instanceof class_2499 t ? Optional.of(t) : Optional.empty(); }
    /** The list under {@code key}, or an empty one. */
    public class_2499 method_68569(String key) { return method_10554(key).orElseGet(class_2499::new); }
    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.tags.equals(tags); }
    @Override
    public int hashCode() { return tags.hashCode(); }
}
