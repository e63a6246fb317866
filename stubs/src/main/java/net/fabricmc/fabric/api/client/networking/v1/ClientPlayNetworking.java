// Stand-in for the Fabric API's client play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;

/** Client receivers of play payloads. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    /** Registers a payload type's receiver; false if it has one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Host-only: whether the payload id has a receiver. */
    public static boolean receives(class_2960 id) { return RECEIVERS.containsKey(id); }

    /** Host-only: decodes a payload with its codec for its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_2960 id, class_9129 buf) {
        var handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (handler != null) handler.receive(((class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codec(id)).decode(buf), class_310::method_1551);
    }

    /** A payload receiver. */
    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }
    /** What a receiver is given beside the payload. */
    public interface Context { class_310 client(); }
}
