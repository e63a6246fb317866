/*
 * Both hooks follow one order: a non-null shaper from WorldShapes wins, then an inverted level
 * falls back to Inversion, and otherwise the original method runs untouched. One hook answers with
 * a block position from x and z, the other with a class_243 from a given position.
 */
package cyou.rimuru.rimulib.mixin;

import cyou.rimuru.rimulib.world.ChunkShaper;
import cyou.rimuru.rimulib.world.Inversion;
import cyou.rimuru.rimulib.world.WorldShapes;

import net.minecraft.class_1941;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5322;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shaped and inverted levels pick player spawn positions themselves: a level's shaper
 * answers first, otherwise inverted levels ask {@link Inversion}.
 */
@Mixin(class_5322.class)
public abstract class PlayerSpawnFinderMixin {

    @Inject(method = "method_29194", at = @At("HEAD"), cancellable = true)
    private static void rimulib$candidate(class_3218 level, int x, int z,
                                          CallbackInfoReturnable<class_2338> cir) {
        ChunkShaper shaper = WorldShapes.shaper(level);
        // If the level has a shaper, Inversion is never consulted, even when the level is also
        // inverted.
        if (shaper != null) {
            // setReturnValue cancels the original, so whatever standable returns, including null,
            // becomes the method's result.
            cir.setReturnValue(shaper.standable(level, x, z));
        } else if (WorldShapes.inverted(level)) {
            cir.setReturnValue(Inversion.standable(level, x, z));
        }
    }

    /** Same choice for the final landing position, on server levels only. */
    @Inject(method = "method_72260", at = @At("HEAD"), cancellable = true)
    private static void rimulib$last(class_1941 getter, class_2338 pos, CallbackInfoReturnable<class_243> cir) {
        // Only class_3218 getters are handled; any other class_1941 passes straight through to the
        // original method.
        if (getter instanceof class_3218 level) {
            ChunkShaper shaper = WorldShapes.shaper(level);
            if (shaper != null) {
                cir.setReturnValue(shaper.landing(level, pos));
            } else if (WorldShapes.inverted(level)) {
                cir.setReturnValue(Inversion.landing(level, pos));
            }
        }
    }
}
