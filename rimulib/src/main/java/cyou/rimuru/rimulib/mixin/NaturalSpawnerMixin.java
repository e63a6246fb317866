/*
 * The check depends only on the level argument; the chunk, state and categories parameters are not
 * read by this hook.
 */
package cyou.rimuru.rimulib.mixin;

import cyou.rimuru.rimulib.world.WorldShapes;

import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.class_1948;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Levels that are not spawning skip natural spawning for the chunk.
 */
@Mixin(class_1948.class)
public abstract class NaturalSpawnerMixin {

    @Inject(method = "method_27821", at = @At("HEAD"), cancellable = true)
    private static void rimulib$quiet(class_3218 level, class_2818 chunk, class_1948.class_5262 state,
                                      List<class_1311> categories, CallbackInfo ci) {
        if (!WorldShapes.spawning(level)) {
            // heldSpawn() runs before the cancel on every skipped call, so it is invoked once per
            // chunk whose spawning is skipped.
            WorldShapes.heldSpawn();
            ci.cancel();
        }
    }
}
