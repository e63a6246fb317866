/*
 * Injects into four methods of class_757 so the cutscene director and client hooks can change each
 * frame. Every frame first signals CutsceneDirector, then the view pose stack gets cutscene roll
 * followed by screen shake. The field of view that vanilla returns is passed through the stage,
 * the cutscene and WhiteSpace in turn, and drawing the hand is cancelled while a cutscene runs or
 * hands are hidden. The mixin holds no state of its own; it only reads from and forwards to those
 * static classes.
 */
package cyou.rimuru.rimulib.client.mixin;

import cyou.rimuru.rimulib.client.ClientHooks;
import cyou.rimuru.rimulib.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.client.magic.WhiteSpace;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hooks the vanilla camera pipeline for cutscene roll, screen shake, cinematic FOV and hand hiding. */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
abstract class GameRendererMixin {

    // Marks the start of each rendered frame for the cutscene director.
    @Inject(method = "method_3192", at = @At("HEAD"))
    private void rimulib$frame(float partial, long nanos, boolean tick, CallbackInfo ci) {
        CutsceneDirector.frame();
    }

    @Inject(method = "method_3198", at = @At("HEAD"))
    private void rimulib$shake(class_4587 poseStack, float tickDelta, CallbackInfo ci) {
        // Cutscene roll first, then screen shake, both on the same pose stack.
        float roll = CutsceneDirector.roll();
        // The 0.001-degree threshold skips pushing a rotation when roll is effectively zero, so an
        // idle director leaves the pose stack untouched.
        if (Math.abs(roll) > 0.001F) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
        }
        ClientHooks.applyShake(poseStack, tickDelta);
    }

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void rimulib$cinematicFov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        // Only adjust when the FOV setting applies.
        if (!changingFov) return;
        // Order matters: the stage value is derived from vanilla's result first, a running
        // cutscene then gets that value to adjust, and WhiteSpace is told only the final figure.
        float fov = ClientHooks.stageFov(cir.getReturnValue().floatValue());
        if (CutsceneDirector.active()) fov = CutsceneDirector.fov(fov);
        WhiteSpace.fov(fov);
        // The value is narrowed to float and widened back, so any precision beyond float in
        // vanilla's double is lost even when no hook changes it.
        cir.setReturnValue((double) fov);
    }

    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void rimulib$hideHand(class_4587 stack, class_4184 camera, float tickDelta, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method, so no hand is drawn at all for that frame.
        if (CutsceneDirector.active() || ClientHooks.handHidden()) ci.cancel();
    }
}
