// Stand-in for the Fabric API's server start and stop events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.MinecraftServer;

/** Server start and stop. */
public final class ServerLifecycleEvents {
    /** Fired once the server has started. */
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class, ls -> s -> { for (var x : ls) x.onServerStarted(s); });
    /** Fired when the server begins to stop. */
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class, ls -> s -> { for (var x : ls) x.onServerStopping(s); });
    /** Fired once the server has stopped. */
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class, ls -> s -> { for (var x : ls) x.onServerStopped(s); });

    /** Started listener. */
    public interface ServerStarted { void onServerStarted(MinecraftServer server); }
    /** Stopping listener. */
    public interface ServerStopping { void onServerStopping(MinecraftServer server); }
    /** Stopped listener. */
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
