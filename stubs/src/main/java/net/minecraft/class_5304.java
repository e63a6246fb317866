// Stand-in for Minecraft's custom spawner: counts the ticks it is given.
package net.minecraft;

/** A spawner the level ticks beside natural spawning. */
public abstract class class_5304 {
    private int ticks;

    /** One tick of the spawner. */
    public void method_6445(class_3218 level, boolean spawnEnemies) { ticks++; }
    /** Host-only: how many ticks the spawner has been given. */
    public int ticks() { return ticks; }
}
