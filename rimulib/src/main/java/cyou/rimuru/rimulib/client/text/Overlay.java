/*
 * Drawing in window pixels instead of GUI-scaled ones: begin scales the pose by one over the GUI
 * scale, end pops it; width and height give the window's size in those pixels.
 */
package cyou.rimuru.rimulib.client.text;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Window-pixel drawing on the GUI graphics. */
@Environment(EnvType.CLIENT)
public final class Overlay
{
    /** From here until end, one unit is one window pixel. */
    public static void begin(class_332 g)
    {
        float pixel = (float) (1.0 / window().method_4495());
        g.method_51448().method_22903();
        g.method_51448().method_22905(pixel, pixel, 1.0F);
    }

    /** Back to GUI-scaled units. */
    public static void end(class_332 g)
    {
        g.method_51448().method_22909();
    }

    /** The window's width in window pixels. */
    public static int width(class_332 g)
    {
        return window().method_4489();
    }

    /** The window's height in window pixels. */
    public static int height(class_332 g)
    {
        return window().method_4506();
    }

    private static class_1041 window()
    {
        return class_310.method_1551().method_22683();
    }
}
