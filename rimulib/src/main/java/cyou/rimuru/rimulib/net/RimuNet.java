/*
 * Sends the mod's payloads from the server to players over Fabric's play networking.
 */
package cyou.rimuru.rimulib.net;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * Server-to-client sending.
 */
public final class RimuNet {

    private RimuNet() {
    }

    /**
     * Whether the player's client takes payloads of this type.
     */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return ServerPlayNetworking.canSend(player, type);
    }

    /**
     * Sends a payload to the player.
     */
    public static void send(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
