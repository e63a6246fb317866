/*
 * The stand-in game the tests play in: the mods are loaded through the loader stand-in once per JVM,
 * as the game does at its start, and the client shows its first screen (shader warmup in front of the
 * title screen) before any test runs. Servers start on world folders the tests give.
 */
package cyou.rimuru.rimulib;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in client and servers for the tests. */
public final class Game {

    /** The screen the client's first screen was shown behind (shader warmup). */
    public static class_437 warmup;

    private Game() {
    }

    /** The client, started once with the mods loaded and its first screen shown, then closed. */
    public static synchronized class_310 client() {
        if (class_310.method_1551() == null) {
            FabricLoader.getInstance().start();
            class_310 client = class_310.start(854, 480);
            client.method_1507(new class_442());
            warmup = client.field_1755;
            for (long end = System.nanoTime() + 10_000_000_000L; !(client.field_1755 instanceof class_442) && System.nanoTime() < end; ) {
                client.tick();
                client.frame(0.5F);
            }
            client.method_1507(null);
        }
        return class_310.method_1551();
    }

    /** A server on {@code world} with the mods loaded; {@code extra} dimension ids are laid like the overworld. */
    public static MinecraftServer server(Path world, String... extra) {
        client();
        return MinecraftServer.start(world, extra);
    }
}
