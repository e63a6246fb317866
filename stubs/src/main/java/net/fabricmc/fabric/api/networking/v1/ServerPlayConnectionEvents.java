// Stand-in for the Fabric API's play connection events.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Player connections. */
public final class ServerPlayConnectionEvents {
    /** Fired when a joining player is ready to play. */
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, ls -> (h, p, s) -> { for (var x : ls) x.onPlayReady(h, p, s); });

    /** Join listener. */
    public interface Join { void onPlayReady(class_3244 handler, PacketSender sender, MinecraftServer server); }
}
