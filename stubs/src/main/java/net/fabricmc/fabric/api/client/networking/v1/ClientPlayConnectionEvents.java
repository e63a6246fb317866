// Stand-in for the Fabric API's client play connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_310;
import net.minecraft.class_634;

/** The client's play sessions. */
public final class ClientPlayConnectionEvents {
    /** Fired when the client leaves a play session. */
    public static final Event<Disconnect> DISCONNECT = EventFactory.createArrayBacked(Disconnect.class, ls -> (h, c) -> { for (var x : ls) x.onPlayDisconnect(h, c); });

    /** Disconnect listener. */
    public interface Disconnect { void onPlayDisconnect(class_634 handler, class_310 client); }
}
