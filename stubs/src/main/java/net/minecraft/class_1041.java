// Stand-in for Minecraft's window.
package net.minecraft;

/** The game window (no real one exists): handle, framebuffer size, GUI scale (the largest leaving 320 by 240) and GUI size. */
public final class class_1041 {
    private final long handle;
    private final int width, height;

    class_1041(long handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }

    public long method_4490() { return handle; }

    public int method_4489() { return width; }

    public int method_4506() { return height; }

    public double method_4495() {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        return scale;
    }

    public int method_4486() { return (int) Math.ceil(width / method_4495()); }

    public int method_4502() { return (int) Math.ceil(height / method_4495()); }
}
