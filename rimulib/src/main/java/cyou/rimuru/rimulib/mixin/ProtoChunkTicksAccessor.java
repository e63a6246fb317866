/*
 * Reads the two collections of a proto chunk's tick container, so a chunk being remade can drop
 * its ticks by clearing both together.
 */
package cyou.rimuru.rimulib.mixin;

import java.util.List;
import java.util.Set;

import net.minecraft.class_4296;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a proto chunk tick container's ordered tick list and its per-position set.
 */
@Mixin(class_4296.class)
public interface ProtoChunkTicksAccessor {

    /** The ticks in order. */
    @Accessor("field_20653")
    List<?> rimulib$ticks();

    /** The ticks by position, kept beside the list. */
    @Accessor("field_20654")
    Set<?> rimulib$ticksPerPosition();
}
