// Stand-in for Minecraft's fluid type.
package net.minecraft;

/** A kind of fluid, with its one plain fluid state. */
public class class_3611 {
    private final class_3610 state = new class_3610(this);

    /** Its default fluid state. */
    public class_3610 method_15785() { return state; }
}
