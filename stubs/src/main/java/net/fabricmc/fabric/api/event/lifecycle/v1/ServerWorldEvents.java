// Stand-in for the Fabric API's server level load and unload events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/** Level load and unload. */
public final class ServerWorldEvents {
    /** Fired when a level is made and registered. */
    public static final Event<Load> LOAD = EventFactory.createArrayBacked(Load.class, ls -> (s, l) -> { for (Load x : ls) x.onWorldLoad(s, l); });
    /** Fired before a level closes. */
    public static final Event<Unload> UNLOAD = EventFactory.createArrayBacked(Unload.class, ls -> (s, l) -> { for (Unload x : ls) x.onWorldUnload(s, l); });

    /** Load listener. */
    public interface Load { void onWorldLoad(MinecraftServer server, class_3218 level); }
    /** Unload listener. */
    public interface Unload { void onWorldUnload(MinecraftServer server, class_3218 level); }
}
