/*
 * Wraps the method_17298(boolean) call made inside class_3215.close and uses the shadowed level to
 * ask Regen whether that call should be dropped.
 */
package cyou.rimuru.rimulib.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import cyou.rimuru.rimulib.world.Regen;

import net.minecraft.class_3215;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Skips saving the loaded chunks on close while the level is being discarded.
 */
@Mixin(class_3215.class)
public abstract class ServerChunkCacheMixin {

    /**
     * The cache's own level, used as the key passed to Regen.discarding.
     */
    @Shadow @Final
    private class_3218 field_13945;

    @WrapOperation(method = "close", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_3215;method_17298(Z)V"))
    private void rimulib$discard(class_3215 cache, boolean flush, Operation<Void> original) {
        // When the level is discarding, method_17298 is not called with either flush value, while
        // the rest of close still runs.
        if (!Regen.discarding(field_13945)) {
            original.call(cache, flush);
        }
    }
}
