// Stand-in for Minecraft's player list.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The players on the server. */
public final class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    /** Every player. */
    public List<class_3222> method_14571() { return players; }
    /** Lets a level's border changes reach its players (there are no border packets here, so nothing to wire). */
    public void method_14591(class_3218 level) {}
}
