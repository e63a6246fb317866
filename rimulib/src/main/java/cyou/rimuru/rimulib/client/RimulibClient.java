/*
 * rimulib's client entrypoint. onInitializeClient readies SaoUi, offers the shader warmup, and
 * registers the receiver for the world shapes snapshot: a client connected to a remote server hands
 * it to WorldShapes, while one running an integrated server leaves WorldShapes alone, since the
 * server in the same process already holds the fuller entries. When a client without an integrated
 * server leaves, it hands WorldShapes an empty snapshot, so the remote server's shapes do not carry
 * into the next world played in the same process.
 */
package cyou.rimuru.rimulib.client;

import cyou.rimuru.rimulib.client.render.ShaderWarmup;
import cyou.rimuru.rimulib.client.ui.SaoUi;
import cyou.rimuru.rimulib.world.WorldShapes;
import cyou.rimuru.rimulib.world.WorldShapesPayload;

import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Starts the library's client side.
 */
@Environment(EnvType.CLIENT)
public final class RimulibClient implements ClientModInitializer {

    /**
     * Readies SaoUi, offers the shader warmup, registers the world shapes receiver and empties the
     * received copy on leaving a remote server.
     */
    @Override
    public void onInitializeClient() {
        SaoUi.init();
        ShaderWarmup.offerAgain();
        ClientPlayNetworking.registerGlobalReceiver(WorldShapesPayload.TYPE, (payload, context) -> {
            if (!context.client().method_1496()) WorldShapes.accept(payload);
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            if (!client.method_1496()) WorldShapes.accept(new WorldShapesPayload(Map.of()));
        });
    }
}
