// Stand-in for the Fabric API's event factory.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.function.Function;

/** Makes events. */
public final class EventFactory {
    /** An event whose invoker is built from the listener array by {@code invoker}. */
    @SuppressWarnings("unchecked")
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invoker) {
        return new Event<>(n -> (T[]) Array.newInstance(type, n), invoker);
    }
}
