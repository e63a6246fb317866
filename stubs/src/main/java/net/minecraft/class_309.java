// Stand-in for Minecraft's keyboard handler.
package net.minecraft;

import static org.lwjgl.glfw.GLFW.GLFW_RELEASE;

/** Hands keys and characters to the open screen; with none open, keys go to the key mappings. */
public final class class_309 {
    private final class_310 client;

    class_309(class_310 client) { this.client = client; }

    public void method_1466(long window, int action, class_11908 event) {
        if (window != client.method_22683().method_4490()) return;
        class_437 screen = client.field_1755;
        class_315 o = client.field_1690;
        if (screen != null) {
            if (action != GLFW_RELEASE) screen.method_25404(event.comp_4795(), event.scancode(), event.modifiers());
        } else {
            for (class_304 k : new class_304[] {o.field_1835, o.field_1836, o.field_63471})
                if (k.method_1417(event)) k.down = action != GLFW_RELEASE;
        }
    }

    public void method_1457(long window, class_11905 event) {
        class_437 screen = client.field_1755;
        if (window == client.method_22683().method_4490() && screen != null)
            screen.method_25400((char) event.comp_4793(), event.modifiers());
    }

    /** Host-only: the window sends a key event (action {@code GLFW_PRESS}, {@code GLFW_REPEAT} or {@code GLFW_RELEASE}). */
    public void key(int key, int action) { method_1466(client.method_22683().method_4490(), action, new class_11908(key, 0, 0)); }

    /** Host-only: the window sends a typed character. */
    public void type(int codepoint) { method_1457(client.method_22683().method_4490(), new class_11905(codepoint, 0)); }
}
