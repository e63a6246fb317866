/*
 * Every hook reads the level from context.comp_2434(). The wrapped method_60555 takes one of three
 * paths: shape, invert, or neither. The shape and invert paths build their blocks in a supplyAsync
 * task and compose the follow-up, so this method returns a pending future rather than blocking.
 * Each skipping hook cancels at the head and returns a future already completed with the unchanged
 * chunk, so code composing on the step continues at once.
 */
package cyou.rimuru.rimulib.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import cyou.rimuru.rimulib.terrain.Fresh;
import cyou.rimuru.rimulib.world.Inversion;
import cyou.rimuru.rimulib.world.Shaping;
import cyou.rimuru.rimulib.world.WorldShapes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_156;
import net.minecraft.class_2791;
import net.minecraft.class_2839;
import net.minecraft.class_9310;
import net.minecraft.class_9312;
import net.minecraft.class_9761;
import net.minecraft.class_9762;
import net.minecraft.class_9770;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lays shaped or inverted blocks off-thread before the wrapped status step runs, then hands
 * the chunk on to vanilla's own step through {@link Fresh#atLight}. Some steps are skipped
 * entirely in bare or non-spawning worlds.
 */
@Mixin(class_9310.class)
public abstract class ChunkStatusTasksMixin {

    @WrapMethod(method = "method_60555")
    private static CompletableFuture<class_2791> rimulib$invert(
            class_9312 context, class_9770 step, class_9762<class_9761> cache,
            class_2791 chunk, Operation<CompletableFuture<class_2791>> original) {
        // Shaping is checked first and returns, so a chunk due for both shaping and inversion is
        // only shaped in this call.
        if (Shaping.due(context.comp_2434(), chunk)) {
            // The cast and Shaping.apply run inside the supplier, so any exception they throw
            // completes the returned future exceptionally instead of escaping this method, and
            // thenCompose then never reaches Fresh.atLight or the original step.
            return CompletableFuture.supplyAsync(
                            () -> Shaping.apply(context.comp_2434(), (class_2839) chunk, context.comp_2437()),
                            class_156.method_18349().method_64116("rimulib_shape"))
                    .thenCompose(laid -> Fresh.atLight(context, laid,
                            c -> original.call(context, step, cache, c)));
        }
        // Inversion mirrors the shaping branch exactly, differing only in the apply call and the
        // name string passed to method_64116.
        if (Inversion.due(context.comp_2434(), chunk)) {
            return CompletableFuture.supplyAsync(
                            () -> Inversion.apply(context.comp_2434(), (class_2839) chunk, context.comp_2437()),
                            class_156.method_18349().method_64116("rimulib_invert"))
                    .thenCompose(turned -> Fresh.atLight(context, turned,
                            c -> original.call(context, step, cache, c)));
        }
        // Even when nothing is due the chunk still goes through Fresh.atLight, so the original
        // step always runs via this callback, with the original context, step and cache but
        // whatever chunk Fresh passes in.
        return Fresh.atLight(context, chunk, c -> original.call(context, step, cache, c));
    }

    /** Bare worlds hand the chunk to the level and skip this step. */
    @Inject(method = "method_57601", at = @At("HEAD"), cancellable = true)
    private static void rimulib$bareStarts(class_9312 context, class_9770 step, class_9762<class_9761> cache,
                                           class_2791 chunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        if (Shaping.bare(context.comp_2434())) {
            // The chunk is passed to method_39778 before returning, because cancelling means the
            // original step body never runs to do anything with it.
            context.comp_2434().method_39778(chunk);
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** These steps are skipped in bare worlds. */
    @Inject(method = {"method_57603", "method_57607", "method_57608", "method_57609", "method_57610"},
            at = @At("HEAD"), cancellable = true)
    private static void rimulib$bare(class_9312 context, class_9770 step, class_9762<class_9761> cache,
                                     class_2791 chunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        // The same check covers all five listed methods; a non-bare level falls through and the
        // original step runs unchanged.
        if (Shaping.bare(context.comp_2434())) {
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** Bare worlds skip this step only when their shaper supplies a biome. */
    @Inject(method = "method_57605",
            at = @At("HEAD"), cancellable = true)
    private static void rimulib$bareBiomes(class_9312 context, class_9770 step, class_9762<class_9761> cache,
                                           class_2791 chunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        // The && short-circuits, so the shaper's biome is only asked for in bare levels, and a
        // null biome lets the original step run.
        if (Shaping.bare(context.comp_2434())
                && WorldShapes.shaper(context.comp_2434()).biome(context.comp_2434()) != null) {
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }

    /** Skipped when the level is not spawning. */
    @Inject(method = "method_57613",
            at = @At("HEAD"), cancellable = true)
    private static void rimulib$quiet(class_9312 context, class_9770 step, class_9762<class_9761> cache,
                                      class_2791 chunk, CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
        // Only a false answer from spawning cancels; a level that is spawning runs the step
        // normally.
        if (!WorldShapes.spawning(context.comp_2434())) {
            cir.setReturnValue(CompletableFuture.completedFuture(chunk));
        }
    }
}
