/*
 * Two hooks at the head of method_1466 and one at the head of method_1457 share the same gate: the
 * event must come from the game window, no screen (field_1755) may be open, and WhiteSpace must be
 * capturing input. Key events that pass may be consumed by cancelling, which keeps them from the
 * game. The skip hook checks neither the window nor the capture state.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.magic.WhiteSpace;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes raw keys into the White Space panel while it captures input and no screen is open, and
 * lets key presses skip a running cutscene.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
abstract class KeyboardHandlerMixin {

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void rimulib$whiteSpace(final long window, final int action, final class_11908 event,
                                    final CallbackInfo ci) {
        final class_310 minecraft = class_310.method_1551();
        // Releases are never passed on, and other windows, an open screen or a panel that is not
        // capturing leave the key to vanilla.
        if (action == GLFW.GLFW_RELEASE || window != minecraft.method_22683().method_4490()
                || minecraft.field_1755 != null || !WhiteSpace.capturesInput()) return;
        final int key = event.comp_4795();
        // F2 to F25 pass through to the game
        if (key >= GLFW.GLFW_KEY_F2 && key <= GLFW.GLFW_KEY_F25) return;
        // A key matching field_1835 or field_1836, or any key while field_63471.method_1434() is
        // true, goes to the game without reaching the panel.
        if (minecraft.field_1690.field_1835.method_1417(event)
                || minecraft.field_1690.field_1836.method_1417(event)
                || minecraft.field_1690.field_63471.method_1434()) return;
        final boolean typing = WhiteSpace.typing();
        // Presses are always offered to WhiteSpace.key, but repeats only while typing; a held key
        // while not typing sends repeats that key() never sees.
        final boolean used = (action == GLFW.GLFW_PRESS
                || (action == GLFW.GLFW_REPEAT && typing)) && WhiteSpace.key(event);
        // while typing, every key stays in the panel
        if (used || typing || key == GLFW.GLFW_KEY_F1) ci.cancel();
    }

    /** Sends typed characters to the panel while it captures input. */
    @Inject(method = "method_1457", at = @At("HEAD"), cancellable = true)
    private void rimulib$whiteSpaceChar(final long window, final class_11905 event, final CallbackInfo ci) {
        final class_310 minecraft = class_310.method_1551();
        if (window != minecraft.method_22683().method_4490() || minecraft.field_1755 != null
                || !WhiteSpace.capturesInput()) return;
        // Every character is forwarded and cancelled with no filtering, unlike the key hook.
        WhiteSpace.character(event);
        ci.cancel();
    }

    /** Any key press outside a screen, except Escape, function keys and unknown keys, skips the cutscene. */
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void rimulib$skipFilm(final long window, final int action, final class_11908 event, final CallbackInfo ci) {
        // Only presses with no screen open count; this hook runs whether or not the panel captures
        // input.
        if (action != GLFW.GLFW_PRESS || class_310.method_1551().field_1755 != null) return;
        final int key = event.comp_4795();
        if (key == GLFW.GLFW_KEY_ESCAPE || (key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25)
                || key == GLFW.GLFW_KEY_UNKNOWN) return;
        // Called for every qualifying press; this hook never cancels the event.
        CutsceneDirector.skip();
    }
}
