/*
 * Hooks the head of class_3609.method_15725 and, only for levels WorldShapes reports as inverted,
 * reads the state at pos.method_10074() to decide whether the original call proceeds.
 */
package cyou.rimuru.rimulib.mixin;

import cyou.rimuru.rimulib.world.WorldShapes;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3609;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * In inverted worlds the flow is cancelled when the block below holds no fluid and
 * can take this one.
 */
@Mixin(class_3609.class)
public abstract class FlowingFluidMixin {

    @Inject(method = "method_15725", at = @At("HEAD"), cancellable = true)
    private void rimulib$hold(class_3218 level, class_2338 pos, class_2680 state, class_3610 fluid, CallbackInfo ci) {
        if (!WorldShapes.inverted(level)) return;
        class_2680 under = level.method_8320(pos.method_10074());
        // Both tests must hold to cancel: the state below must report an empty fluid through
        // method_15769, and method_26188 must accept the fluid type from method_15772; otherwise
        // the original runs.
        if (under.method_26227().method_15769() && under.method_26188(fluid.method_15772())) ci.cancel();
    }
}
