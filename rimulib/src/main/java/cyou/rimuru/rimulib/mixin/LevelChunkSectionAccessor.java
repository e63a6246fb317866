/*
 * Generates a getter and setter for each of two short fields, field_12882 and field_12881, on
 * class_2826; each pair targets one field, so a setter changes what its matching getter then
 * returns.
 */
package cyou.rimuru.rimulib.mixin;

import net.minecraft.class_2826;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a chunk section's ticking block and ticking fluid counters.
 */
@Mixin(class_2826.class)
public interface LevelChunkSectionAccessor {

    @Accessor("field_12882")
    short rimulib$tickingBlocks();

    @Accessor("field_12882")
    void rimulib$setTickingBlocks(short value);

    @Accessor("field_12881")
    short rimulib$tickingFluids();

    @Accessor("field_12881")
    void rimulib$setTickingFluids(short value);
}
