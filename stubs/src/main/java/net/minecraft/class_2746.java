// Stand-in for Minecraft's boolean block state property.
package net.minecraft;

import java.util.List;

/** A property that is false or true. */
public final class class_2746 extends class_2769<Boolean> {
    private class_2746(String name) { super(name, List.of(false, true)); }

    /** A boolean property named {@code name}. */
    public static class_2746 method_11825(String name) { return new class_2746(name); }
}
