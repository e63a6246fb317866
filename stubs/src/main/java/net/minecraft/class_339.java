// Stand-in for Minecraft's widget base class.
package net.minecraft;

/** A box on a screen that takes clicks while shown ({@code field_22764}) and active ({@code field_22763}). */
public class class_339 {
    private final int x, y, width, height;
    public boolean field_22764 = true;
    public boolean field_22763 = true;

    public class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    protected void method_25348(double mouseX, double mouseY) {}
}
