/*
 * An example mod built on rimulib, as another mod would use it: when the overworld loads, it adopts
 * the upside-down shape for it with nothing spawning. A new world so generates upside down, and a
 * world whose shape was saved keeps it, since adopt records a shape only where none is recorded; the
 * shape in force is logged either way.
 */
package cyou.rimuru.example;

import cyou.rimuru.rimulib.world.Regen;
import cyou.rimuru.rimulib.world.WorldShape;
import cyou.rimuru.rimulib.world.WorldShapes;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1937;

import org.slf4j.LoggerFactory;

/** The example mod's main entrypoint. */
public final class UpsideDown implements ModInitializer {

    /** Registers the overworld load handler that adopts the inverted shape. */
    @Override
    public void onInitialize() {
        ServerWorldEvents.LOAD.register((server, level) -> {
            if (level.method_27983() == class_1937.field_25179) {
                Regen.adopt(server, class_1937.field_25179, WorldShape.INVERTED, false);
                LoggerFactory.getLogger("rimulib_example").info("The overworld's shape: {}", WorldShapes.get(class_1937.field_25179));
            }
        });
    }
}
