// Stand-in for Minecraft's player list.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The players on the server. */
public final class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    /** Every player. */
    public List<class_3222> method_14571() { return players; }
    /** Wires a level's border to its players (no border packets here). */
    public void method_14591(class_3218 level) {}
}
