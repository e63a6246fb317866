// Stand-in for Minecraft's screen base class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;

/** A full-window screen with child widgets; it takes input while open, and Escape closes it when {@code method_25421} allows. */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    public <T> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** Host-only: the child widgets, in order. */
    public List<Object> children() { return children; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE || !method_25421()) return false;
        method_25419();
        return true;
    }

    public boolean method_25400(char character, int modifiers) { return false; }

    /** A click in GUI pixels, offered to the widgets until one takes it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Object c : children) if (c instanceof class_339 w && w.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public boolean method_25421() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    public void method_25432() {}

    public void method_25393() {}

    /** Draws the title, centred at the top. */
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        g.method_27535(field_22793, field_22785, (field_22789 - field_22793.method_27525(field_22785)) / 2, 15, -1);
    }

    public void method_47413(class_332 g, int mouseX, int mouseY, float partialTick) { method_25394(g, mouseX, mouseY, partialTick); }
}
