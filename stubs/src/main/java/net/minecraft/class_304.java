// Stand-in for Minecraft's key mapping.
package net.minecraft;

/** An action's key, and whether it is held. */
public final class class_304 {
    final int key;
    boolean down;

    class_304(int key) { this.key = key; }

    public boolean method_1417(class_11908 event) { return event.comp_4795() == key; }

    public boolean method_1434() { return down; }
}
