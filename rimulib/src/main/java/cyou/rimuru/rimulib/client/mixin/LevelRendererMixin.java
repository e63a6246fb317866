/*
 * Brackets the world render method with PostFx calls in a fixed order. At its start the top pose
 * matrix and the projection are handed over; just before the post chain's method_1258 call, PostFx
 * gets to prepare; after the method returns, PostFx renders with the camera and partial tick.
 * Because the injection points fix this order, render always follows a capture from the same call.
 * A separate hook cancels method_3251 whenever PostFx asks for terrain to be hidden.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.render.PostFx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hooks the vanilla world renderer for the extra post-processing. */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
abstract class LevelRendererMixin {

    // HEAD captures the view and projection matrices before the world renders.
    @Inject(method = "method_22710", at = @At("HEAD"))
    private void rimulib$capture(class_4587 poseStack, float partial, long nanos, boolean tick,
                                  class_4184 camera, class_757 gameRenderer,
                                  class_765 lightTexture, Matrix4f projection, CallbackInfo ci) {
        // Read at HEAD, so the matrix is the top of the pose stack before the render method pushes
        // anything onto it.
        PostFx.capture(poseStack.method_23760().method_23761(), projection);
    }

    // Runs just before the post chain is processed.
    @Inject(method = "method_22710", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_279;method_1258(F)V"))
    private void rimulib$keepDepth(class_4587 poseStack, float partial, long nanos, boolean tick,
                                    class_4184 camera, class_757 gameRenderer,
                                    class_765 lightTexture, Matrix4f projection, CallbackInfo ci) {
        // This fires only if the method_1258 call is reached in that render, so PostFx cannot rely
        // on it running every frame.
        PostFx.beforePostChain();
    }

    /**
     * RETURN hooks every return point of the method, so render runs after the world and post chain
     * have been drawn.
     */
    @Inject(method = "method_22710", at = @At("RETURN"))
    private void rimulib$render(class_4587 poseStack, float partial, long nanos, boolean tick,
                                 class_4184 camera, class_757 gameRenderer,
                                 class_765 lightTexture, Matrix4f projection, CallbackInfo ci) {
        PostFx.render(camera, partial);
    }

    /**
     * Cancelling at HEAD skips the whole method for that call, not just part of it.
     */
    @Inject(method = "method_3251", at = @At("HEAD"), cancellable = true)
    private void rimulib$hideTerrain(CallbackInfo ci) {
        if (PostFx.hideTerrain()) ci.cancel();
    }

}
