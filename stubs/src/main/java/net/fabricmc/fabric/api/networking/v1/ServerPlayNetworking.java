// Stand-in for the Fabric API's server play networking, delivering in this process.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

/** Sends play payloads to players. */
public final class ServerPlayNetworking {
    /** Whether the player's client takes payloads of this type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) { return ClientPlayNetworking.receives(type.id()); }

    /** Encodes the payload with its codec and hands the bytes to the client side. */
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        var id = payload.method_56479().id();
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) throw new IllegalArgumentException(id + " is not registered");
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        ClientPlayNetworking.deliver(id, buf);
    }
}
