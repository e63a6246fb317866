// Stand-in for the Fabric API's server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.class_3218;

/** Level ticks. */
public final class ServerTickEvents {
    /** Fired at the end of each level's tick. */
    public static final Event<EndWorldTick> END_WORLD_TICK = EventFactory.createArrayBacked(EndWorldTick.class, ls -> l -> { for (var x : ls) x.onEndTick(l); });

    /** End-of-level-tick listener. */
    public interface EndWorldTick { void onEndTick(class_3218 level); }
}
