/*
 * At the end of the HUD draw, while the White Space panel is active, lays the panel texture that
 * WhiteSpacePanel.warp filled over the whole screen.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.magic.WhiteSpace;
import cyou.rimuru.rimulib.client.render.WhiteSpacePanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Shows the White Space panel over the HUD. */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
abstract class GuiMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void rimulib$panel(final class_332 g, final class_9779 deltaTracker, final CallbackInfo ci) {
        if (!WhiteSpace.active()) return;
        final int w = g.method_51421(), h = g.method_51443();
        // The texture is the screen's size, so the whole of it is stretched over the GUI area, untinted.
        g.method_25291(class_10799.field_56883, WhiteSpacePanel.ID, 0, 0, 0.0f, 0.0f, w, h, w, h, -1);
    }
}
