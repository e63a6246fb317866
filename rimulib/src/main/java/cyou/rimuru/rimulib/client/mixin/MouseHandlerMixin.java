/*
 * Two hooks on class_312 send mouse input to WhiteSpace. Button releases on the game window always
 * go to the panel. Presses and scrolls go there only when the game window is the source, no screen
 * is open and the panel captures input. An event is cancelled only when the panel takes it.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.magic.WhiteSpace;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Routes clicks and scrolling into the open White Space panel. */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
abstract class MouseHandlerMixin {

    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void rimulib$whiteSpaceClick(final long window, final class_11910 button, final int action,
                                         final CallbackInfo ci) {
        final class_310 minecraft = class_310.method_1551();
        if (action == GLFW.GLFW_RELEASE && window == minecraft.method_22683().method_4490()) {
            // The release is sent before the capture and screen checks, so a button let go after
            // the panel stops capturing, or while a screen is open, still reaches it.
            WhiteSpace.release(button.comp_4801()); // any release reaches the panel
        }
        // Presses are also left to vanilla whenever minecraft.method_18506() returns non-null.
        if (action != GLFW.GLFW_PRESS || window != minecraft.method_22683().method_4490()
                || minecraft.field_1755 != null || minecraft.method_18506() != null
                || !WhiteSpace.capturesInput()) return;
        // Runs before the click is offered, so the cursor is grabbed even when click returns
        // false.
        if (!minecraft.field_1729.method_1613()) minecraft.field_1729.method_1612(); // grab the cursor if it is free
        // A false result lets vanilla handle the press as usual.
        if (WhiteSpace.click(button)) ci.cancel();
    }

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void rimulib$whiteSpaceScroll(final long window, final double horizontal, final double vertical,
                                         final CallbackInfo ci) {
        final class_310 minecraft = class_310.method_1551();
        if (window != minecraft.method_22683().method_4490() || minecraft.field_1755 != null
                || !WhiteSpace.capturesInput() || WhiteSpace.hovered() == null) return;
        // Only the vertical amount is used; horizontal scrolling is dropped when the event is
        // cancelled.
        WhiteSpace.scroll(vertical);
        ci.cancel();
    }
}
