/*
 * Keeps one mutable settings record per namespace in a process-wide list, and separately maps each
 * SkillSet, by reference, to a callback that opens its own screen. Callers get a record from of()
 * and fill it through chained setters that each return the same object. Package readers work on
 * all(), a copy sorted by descending order; anyBlocked, credited and titleNamespace walk that
 * copy. Sorting is stable, so equal orders keep registration order. Reads and writes of the list
 * lock on the list itself.
 */
package cyou.rimuru.rimulib.client.magic;

import cyou.rimuru.rimulib.skill.SkillSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2477;
import net.minecraft.class_7923;

/** A mod's contribution to WhiteSpace. */
@Environment(EnvType.CLIENT)
public final class WhiteSpaceSource {

    /**
     * Holds at most one source per namespace, because of() returns an existing match before adding
     * a new one.
     */
    private static final List<WhiteSpaceSource> SOURCES = new ArrayList<>();
    /** A skill set's OWN GUI, drawn instead of the generic window — {@link #ownScreen} registers. */
    private static final Map<SkillSet, Consumer<class_1799>> OWN_SCREENS = new IdentityHashMap<>();

    final String namespace;
    int order;
    /**
     * Defaults to true; every other setting starts as false, zero or null until its setter runs.
     */
    boolean films = true;
    boolean everyone;
    boolean legacy;
    /**
     * The default supplier always reports false, so anyBlocked can call every source's supplier
     * without a null check.
     */
    BooleanSupplier blocked = () -> false;
    /**
     * credited() only tests notice for null; handle is stored alongside it but never checked.
     */
    String notice, handle;
    ConfigPage config;
    String toggleName, toggleHint;
    /**
     * toggle() sets the name, hint, getter and setter together, so all four are replaced on every
     * call.
     */
    BooleanSupplier toggleGet;
    Consumer<Boolean> toggleSet;

    private WhiteSpaceSource(String namespace) {
        this.namespace = namespace;
    }

    /** Registers (or fetches) the source for {@code namespace}. */
    public static WhiteSpaceSource of(String namespace) {
        // The scan and the add share one lock, so two threads asking for the same namespace
        // receive the same instance. Calling of() again returns that same record, and its setters
        // overwrite earlier values.
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES)
                if (source.namespace.equals(namespace)) return source;
            WhiteSpaceSource source = new WhiteSpaceSource(namespace);
            SOURCES.add(source);
            return source;
        }
    }

    /**
     * A higher order places the source earlier in all(); orders 5, 0 and -2 come out in that
     * sequence.
     */
    public WhiteSpaceSource order(int order) {
        this.order = order;
        return this;
    }

    public WhiteSpaceSource films(boolean films) {
        this.films = films;
        return this;
    }

    public WhiteSpaceSource everyone(boolean everyone) {
        this.everyone = everyone;
        return this;
    }

    public WhiteSpaceSource legacy(boolean legacy) {
        this.legacy = legacy;
        return this;
    }

    public WhiteSpaceSource blocked(BooleanSupplier blocked) {
        this.blocked = blocked;
        return this;
    }

    public WhiteSpaceSource credit(String notice, String handle) {
        this.notice = notice;
        this.handle = handle;
        return this;
    }

    public WhiteSpaceSource config(ConfigPage config) {
        this.config = config;
        return this;
    }

    public WhiteSpaceSource toggle(String name, String hint, BooleanSupplier get, Consumer<Boolean> set) {
        this.toggleName = name;
        this.toggleHint = hint;
        this.toggleGet = get;
        this.toggleSet = set;
        return this;
    }

    /** Registers a skill set's own screen, shown instead of the generic window. */
    public static void ownScreen(SkillSet set, Consumer<class_1799> open) {
        OWN_SCREENS.put(set, open);
    }

    static Consumer<class_1799> ownScreen(SkillSet set) {
        return OWN_SCREENS.get(set);
    }

    static List<WhiteSpaceSource> all() {
        synchronized (SOURCES) {
            // The copy is made under the lock, so callers iterate it without holding the lock and
            // see no later registrations.
            List<WhiteSpaceSource> sorted = new ArrayList<>(SOURCES);
            // Negating the key turns the ascending comparator into a descending one; orders 0, 10
            // and 3 sort as 10, 3, 0.
            sorted.sort(Comparator.comparingInt(s -> -s.order));
            return sorted;
        }
    }

    /**
     * Uses the same scan as of() but never adds anything, returning null for an unknown namespace.
     */
    static WhiteSpaceSource forNamespace(String namespace) {
        synchronized (SOURCES) {
            for (WhiteSpaceSource source : SOURCES)
                if (source.namespace.equals(namespace)) return source;
        }
        return null;
    }

    static boolean anyBlocked() {
        // The suppliers run outside the lock because all() returns a copy. They are asked in
        // descending order, and the loop stops at the first one that returns true.
        for (WhiteSpaceSource source : all())
            if (source.blocked.getAsBoolean()) return true;
        return false;
    }

    /** The highest-ordered source with credit text, if any. */
    static WhiteSpaceSource credited() {
        // Returns the first source in descending order whose notice is non-null, even if its
        // handle is null.
        for (WhiteSpaceSource source : all())
            if (source.notice != null) return source;
        return null;
    }

    /**
     * Whose title the panel wears: the opened item's namespace while it is a registered source with a
     * {@code gui.<ns>.void.title} translation, else the only source's, else none.
     */
    static String titleNamespace(class_1792 open) {
        if (open != null) {
            // Takes the namespace part of the identifier that class_7923.field_41178 gives for the
            // item.
            String ns = class_7923.field_41178.method_10221(open).method_12836();
            // Both conditions must hold: an item from an unregistered namespace, or one whose key
            // is missing, falls through to the single-source rule.
            if (forNamespace(ns) != null && class_2477.method_10517().method_4678("gui." + ns + ".void.title"))
                return ns;
        }
        List<WhiteSpaceSource> all = all();
        // With exactly one source "x", the result is "x" whatever item is open; with zero, or with
        // two or more sources and no match above, it is null.
        return all.size() == 1 ? all.getFirst().namespace : null;
    }
}
