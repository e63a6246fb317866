// Stand-in for Minecraft's client.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import java.util.List;

/** The client, with its parts; no real window or GPU exists. */
public final class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312(this);
    /** Host-only parts. */
    public final class_309 keyboard = new class_309(this);
    public final class_761 levelRenderer = new class_761();
    public final class_757 gameRenderer = new class_757(this);
    final class_329 gui = new class_329();
    /** Host-only: the overlay over everything, or null. */
    public class_4071 overlay;
    /** Host-only: a world is joined (the level and HUD render; closing a screen returns to the game); an integrated server runs
     * here; the client was not asked to stop. */
    public boolean inWorld, integrated, running = true;
    private final class_1041 window;
    private final class_1060 textures = new class_1060();
    private final class_1144 sounds = new class_1144(field_1690);
    private final class_276 mainTarget;

    private class_310(int width, int height) {
        window = new class_1041(1, width, height);
        mainTarget = new class_6367("Main", width, height, true);
    }

    /** Host-only: makes the client, its window {@code width} by {@code height} pixels; {@code method_1551} answers it. */
    public static class_310 start(int width, int height) { return instance = new class_310(width, height); }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_4071 method_18506() { return overlay; }

    public class_1144 method_1483() { return sounds; }

    public class_1060 method_1531() { return textures; }

    public class_276 method_1522() { return mainTarget; }

    public boolean method_1496() { return integrated; }

    public void method_1592() { running = false; }

    /** Shows a screen (null: the game, or the title screen outside a world); the old one hears it is removed. */
    public void method_1507(class_437 screen) {
        if (screen == null && !inWorld) screen = new class_442();
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        field_1729.grabbed = false;
        if (screen == null) field_1729.method_1612();
        else screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Host-only: leaves the world's play session, telling {@code ClientPlayConnectionEvents.DISCONNECT}. */
    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), this);
        inWorld = false;
    }

    /** Host-only: one client tick (the open screen's). */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
    }

    /** Host-only: one frame: clears the main target, then {@code class_757.method_3192}. */
    public void frame(float partial) {
        RenderSystem.getDevice().createCommandEncoder()
                .clearColorAndDepthTextures(mainTarget.method_30277(), 0, mainTarget.method_30278(), 1);
        gameRenderer.method_3192(new class_9779(partial), true);
    }

    /** Host-only: the main target's content: the frame's clear colour, then each GUI draw. */
    public List<Object> drawn() { return mainTarget.method_30277().content; }
}
