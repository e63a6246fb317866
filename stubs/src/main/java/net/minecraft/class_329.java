// Stand-in for Minecraft's in-game HUD.
package net.minecraft;

/** The HUD over the level ({@code method_1753}); the stand-in's is the crosshair. */
public final class class_329 {
    private static final class_2960 CROSSHAIR = class_2960.method_60655("minecraft", "textures/gui/sprites/hud/crosshair.png");

    public void method_1753(class_332 g, class_9779 deltaTracker) {
        int x = (g.method_51421() - 15) / 2, y = (g.method_51443() - 15) / 2;
        g.method_25291(class_10799.field_56883, CROSSHAIR, x, y, 0, 0, 15, 15, 15, 15, -1);
    }
}
