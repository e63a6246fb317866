// Stand-in for Minecraft's mouse handler.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.GLFW_PRESS;

/** The cursor (window pixels) and its grab; presses and scrolls go to the open screen. */
public final class class_312 {
    private final class_310 client;
    private double x, y;
    boolean grabbed;

    class_312(class_310 client) { this.client = client; }

    public double method_1603() { return x; }

    public double method_1604() { return y; }

    public boolean method_1613() { return grabbed; }

    public void method_1612() {
        grabbed = true;
        move(client.method_22683().method_4489() / 2.0, client.method_22683().method_4506() / 2.0);
    }

    /** A press goes to the open screen, or grabs the cursor in game, unless an overlay is up. */
    public void method_1601(long window, class_11910 event, int action) {
        if (window != client.method_22683().method_4490() || action != GLFW_PRESS || client.method_18506() != null) return;
        if (client.field_1755 != null) client.field_1755.method_25402(event.x(), event.y(), event.comp_4801());
        else if (!grabbed) method_1612();
    }

    public void method_1598(long window, double horizontal, double vertical) {
        if (window == client.method_22683().method_4490() && client.field_1755 != null)
            client.field_1755.method_25401(guiX(), guiY(), horizontal, vertical);
    }

    /** Host-only: moves the cursor. */
    public void move(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Host-only: the window sends a button event ({@code GLFW_PRESS} or {@code GLFW_RELEASE}) at the cursor. */
    public void click(int button, int action) {
        method_1601(client.method_22683().method_4490(), new class_11910(guiX(), guiY(), button), action);
    }

    /** Host-only: the window sends a vertical scroll. */
    public void scroll(double vertical) { method_1598(client.method_22683().method_4490(), 0, vertical); }

    double guiX() { return x / client.method_22683().method_4495(); }

    double guiY() { return y / client.method_22683().method_4495(); }
}
