/*
 * Shows WhiteSpaceFonts every texture the texture manager registers, once it is registered, so the
 * glyph hooks can tell the White Space font atlases from the rest.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.text.WhiteSpaceFonts;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Notes each registered texture for White Space's fonts. */
@Environment(EnvType.CLIENT)
@Mixin(class_1060.class)
abstract class TextureManagerMixin {

    @Inject(method = "method_4616", at = @At("TAIL"))
    private void rimulib$note(final class_2960 location, final class_1044 texture, final CallbackInfo ci) {
        WhiteSpaceFonts.note(location, texture);
    }
}
