/*
 * Reads the entity storage of an entity section manager, so a discarded level can close that
 * storage alone without the manager saving its entities first.
 */
package cyou.rimuru.rimulib.mixin;

import net.minecraft.class_5571;
import net.minecraft.class_5579;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes an entity section manager's storage.
 */
@Mixin(class_5579.class)
public interface PersistentEntitySectionManagerAccessor {

    /** The storage the manager loads entities from and saves them to. */
    @Accessor("field_27265")
    class_5571<?> rimulib$storage();
}
