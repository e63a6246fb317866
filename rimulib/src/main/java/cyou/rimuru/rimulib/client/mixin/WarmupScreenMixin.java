/*
 * Puts the shader warmup screen in front of the first screen the client is asked to show while
 * warmup is offered and not done. Claiming withdraws the offer, so the warmup screen and the one
 * it hands over to pass; the warmup screen offers again if removed unfinished.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.render.ShaderWarmup;
import cyou.rimuru.rimulib.client.render.ShaderWarmupScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Shows shader warmup before the first screen. */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
abstract class WarmupScreenMixin {

    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void rimulib$warmupFirst(final class_437 screen, final CallbackInfo ci) {
        if (!ShaderWarmup.claim()) return;
        // The warmup screen goes through this method again, past the withdrawn offer.
        ci.cancel();
        ((class_310) (Object) this).method_1507(new ShaderWarmupScreen(screen));
    }
}
