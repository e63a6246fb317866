// Stand-in for the Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.*;

/** The codec of each payload type. */
public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_2960, class_9139<? super B, ?>> codecs = new ConcurrentHashMap<>();

    /** Server-to-client payloads in the play phase. */
    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    /** Registers the codec of a payload type. */
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) throw new IllegalArgumentException(type.id() + " is already registered");
    }

    /** Host-only: the codec registered for a payload id, or null. */
    public class_9139<? super B, ?> codec(class_2960 id) { return codecs.get(id); }
}
