// Stand-in for Minecraft's server player.
package net.minecraft;

/** A player on the server: a level and a position. */
public final class class_3222 {
    private class_3218 level;
    private class_243 pos;

    /** Host-only: a player at {@code pos} in {@code level}. */
    public class_3222(class_3218 level, class_243 pos) { teleport(level, pos); }

    /** Host-only: moves the player to a level and position. */
    public void teleport(class_3218 to, class_243 at) {
        if (level != null) level.players.remove(this);
        level = to;
        pos = at;
        to.players.add(this);
    }

    /** Host-only: the player's position. */
    public class_243 position() { return pos; }
}
