/*
 * Two independent hooks on class_3218: one replaces the class_5579.close() call inside close, the
 * other cancels method_29202 at its head. Both cast this through Object because the mixin class is
 * not a class_3218 at compile time.
 */
package cyou.rimuru.rimulib.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import cyou.rimuru.rimulib.world.Regen;
import cyou.rimuru.rimulib.world.WorldShapes;

import net.minecraft.class_3218;
import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * On close of a level being discarded, only the entity storage is closed instead of the
 * whole entity manager. Levels that are not spawning skip this spawn tick.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelMixin {

    @WrapOperation(method = "close", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_5579;close()V"))
    private void rimulib$discard(class_5579<?> manager, Operation<Void> original) {
        if (Regen.discarding((class_3218) (Object) this)) {
            // The manager is cast to PersistentEntitySectionManagerAccessor so that only its
            // storage's close is invoked.
            try {
                ((PersistentEntitySectionManagerAccessor) manager).rimulib$storage().close();
            } catch (Exception e) {
                // The storage's close may throw a checked exception, so it is wrapped in
                // RuntimeException to leave a method that declares none.
                throw new RuntimeException(e);
            }
            // Returning here skips the original manager close entirely for a discarding level.
            return;
        }
        original.call(manager);
    }

    @Inject(method = "method_29202", at = @At("HEAD"), cancellable = true)
    private void rimulib$quiet(boolean spawnEnemies, CallbackInfo ci) {
        // The spawnEnemies flag is ignored; the decision depends only on this level.
        if (!WorldShapes.spawning((class_3218) (Object) this)) {
            ci.cancel();
        }
    }

}
