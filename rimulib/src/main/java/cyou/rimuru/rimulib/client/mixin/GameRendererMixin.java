/*
 * Hooks several points of class_757's frame. At the head of method_3192 it advances
 * CutsceneDirector, and just before that method's call to class_329.method_1753 it draws the
 * WhiteSpace panel in up to four layers. method_3198 gets the cutscene roll and the client shake,
 * method_3196's returned FOV is rewritten and passed to WhiteSpace, and method_3172 is skipped
 * while the hand should be hidden. Because frame() runs at the head of method_3192, the panel hook
 * later in that call sees the director's updated state.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.ClientHooks;
import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.magic.WhiteSpace;
import cyou.rimuru.rimulib.client.render.WhiteSpacePanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11228;
import net.minecraft.class_11246;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_758;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Paints {@code WhiteSpace}'s void plane after the world renders and before the HUD.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
abstract class GameRendererMixin {

    /**
     * These shadowed final fields are read only by the panel hook, to build each layer's class_332
     * and to render and close each layer.
     */
    @Shadow @Final private class_310 field_4015;
    @Shadow @Final private class_11246 field_59966;
    @Shadow @Final private class_11228 field_59965;
    @Shadow @Final private class_758 field_60793;

    @Inject(method = "method_3192", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_329;method_1753(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V"))
    private void rimulib$whiteSpacePanel(final class_9779 deltaTracker, final boolean renderLevel,
                                         final CallbackInfo ci) {
        // Returns before any panel state is prepared, so an inactive panel costs one check per
        // frame.
        if (!WhiteSpace.active()) return;
        // One partial-tick value is passed to preparePanel, drawLayer and warpLayer, so every
        // layer in the frame uses the same time.
        final float partial = deltaTracker.method_60637(true);
        WhiteSpace.preparePanel(partial);
        WhiteSpacePanel.start();
        for (int layer = 0; layer < 4; layer++) {
            // Each layer gets a fresh class_332. When drawLayer returns false, begin, render, end,
            // method_70926 and warpLayer are all skipped for that layer; if only layers 0 and 2
            // draw, warpLayer runs twice.
            if (!WhiteSpace.drawLayer(new class_332(field_4015, field_59966, 0, 0), layer, partial)) continue;
            WhiteSpacePanel.begin();
            // The finally block pairs WhiteSpacePanel.end with begin even if the method_70890 call
            // throws.
            try {
                field_59965.method_70890(field_60793.method_71109(class_758.class_4596.field_60101));
            } finally {
                WhiteSpacePanel.end();
            }
            // Runs only after end(), and warpLayer follows it, so each drawn layer runs draw,
            // begin, render, end, method_70926, warp in that order.
            field_59966.method_70926();
            WhiteSpace.warpLayer(layer, partial);
        }
    }

    /** Advances the cutscene director once per frame. */
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void rimulib$frame(final class_9779 deltaTracker, final boolean renderLevel,
                               final CallbackInfo ci) {
        // Runs at the head of method_3192, before the panel hook inside the same call.
        CutsceneDirector.frame();
    }

    /** Rolls the view by the cutscene's roll, then applies the camera shake. */
    @Inject(method = "method_3198", at = @At("HEAD"))
    private void rimulib$shake(final class_4587 poseStack, final float partialTick,
                               final CallbackInfo ci) {
        final float roll = CutsceneDirector.roll();
        // Rolls within 0.001 degrees of zero skip the rotation, but the shake is applied either
        // way, after any roll.
        if (Math.abs(roll) > 0.001f) poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
        ClientHooks.applyShake(poseStack, partialTick);
    }

    /** Adjusts the FOV for staging and cutscenes and hands the result to WhiteSpace. */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void rimulib$cinematicFov(final class_4184 camera, final float partialTick, final boolean useFovSetting,
                                      final CallbackInfoReturnable<Float> cir) {
        // When useFovSetting is false, the returned value stays vanilla's and WhiteSpace does not
        // receive it.
        if (!useFovSetting) return;
        float fov = ClientHooks.stageFov(cir.getReturnValue());
        // The staged FOV is computed first and becomes the input to the cutscene's FOV, so a
        // cutscene adjusts the already staged value.
        if (CutsceneDirector.active()) fov = CutsceneDirector.fov(fov);
        WhiteSpace.fov(fov); // the panel dresses at the same FOV it is seen with
        cir.setReturnValue(fov);
    }

    /** Hides the hand during cutscenes or while the client hooks ask for it. */
    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void rimulib$hideHand(final float partialTick, final boolean sleeping, final Matrix4f view,
                                  final CallbackInfo ci) {
        // Cancelling at the head skips the whole of method_3172 for that frame.
        if (CutsceneDirector.active() || ClientHooks.handHidden()) ci.cancel();
    }
}
