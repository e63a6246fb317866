// Stand-in for Minecraft's GUI renderer.
package net.minecraft;

/** Draws the GUI render state ({@code method_70890}) into the target {@code class_310.method_1522} answers. */
public final class class_11228 {
    private final class_11246 state;

    class_11228(class_11246 state) { this.state = state; }

    public void method_70890(float[] fog) { class_310.method_1551().method_1522().method_30277().content.addAll(state.items); }
}
