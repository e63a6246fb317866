// Stand-in for Minecraft's fluid state.
package net.minecraft;

/** The fluid a block state holds. */
public final class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    /** The fluid type. */
    public class_3611 method_15772() { return fluid; }
    /** Whether no fluid is held. */
    public boolean method_15769() { return fluid == class_3612.field_15906; }
}
