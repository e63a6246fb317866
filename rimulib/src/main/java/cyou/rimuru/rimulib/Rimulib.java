/*
 * rimulib's main entrypoint. onInitialize registers the world shapes payload as one the server
 * sends to clients and starts WorldShapes. log is the logger every part of the library writes to;
 * mod answers which loaded mods count as rimulib's dependents, such as those whose sounds are routed.
 */
package cyou.rimuru.rimulib;

import cyou.rimuru.rimulib.world.WorldShapes;
import cyou.rimuru.rimulib.world.WorldShapesPayload;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the library on both sides.
 */
public final class Rimulib implements ModInitializer {

    /**
     * The library's mod id.
     */
    private static final String ID = "rimulib";

    private static final Logger LOG = LoggerFactory.getLogger(ID);

    /**
     * The library's logger.
     */
    public static Logger log() {
        return LOG;
    }

    /**
     * The loaded mod with this id, when it depends on rimulib; empty otherwise.
     */
    public static Optional<ModContainer> mod(String namespace) {
        return FabricLoader.getInstance().getModContainer(namespace).filter(mod ->
                mod.getMetadata().getDependencies().stream().anyMatch(d -> d.getModId().equals(ID)));
    }

    /**
     * Registers the world shapes payload and starts WorldShapes.
     */
    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(WorldShapesPayload.TYPE, WorldShapesPayload.CODEC);
        WorldShapes.init();
    }
}
