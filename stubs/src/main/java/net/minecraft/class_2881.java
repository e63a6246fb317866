// Stand-in for Minecraft's End dragon fight: only its saved data.
package net.minecraft;

import java.util.*;

/** The dragon fight of the End. */
public final class class_2881 {
    /** The fight's saved state. */
    public record class_8576(boolean needsScan, boolean killed, boolean previouslyKilled, boolean respawning,
                             Optional<UUID> dragon, Optional<class_2338> portal, Optional<List<Integer>> gateways) {
        /** The state of an End never visited. */
        public static final class_8576 field_44946 = new class_8576(true, false, false, false, Optional.empty(), Optional.empty(), Optional.empty());
    }
}
