/*
 * Makes the client's main render target answer WhiteSpacePanel.target, so whatever is drawn
 * between WhiteSpacePanel.begin and end lands in the panel's own buffer.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.render.WhiteSpacePanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_276;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Diverts the main target to the White Space panel while it captures. */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
abstract class MainTargetMixin {

    @Inject(method = "method_1522", at = @At("RETURN"), cancellable = true)
    private void rimulib$divert(final CallbackInfoReturnable<class_276> cir) {
        cir.setReturnValue(WhiteSpacePanel.target(cir.getReturnValue()));
    }
}
