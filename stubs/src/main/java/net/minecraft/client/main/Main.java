// Stand-in for Minecraft's client main: the host's part of a single-player game, with the mods on the class path.
package net.minecraft.client.main;

import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Loads the mods, shows the title screen, plays a world folder for a few seconds, goes back to the title screen, saves and stops. */
public final class Main {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");

    private Main() {
    }

    /** {@code args[0]}: the world folder; a new folder makes a new world. */
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world").toAbsolutePath();
        FabricLoader.getInstance().start();
        class_310 client = class_310.start(854, 480);
        client.method_1507(new class_442());
        LOG.info("Showing {}", client.field_1755.getClass().getSimpleName());
        for (int i = 0; i < 600 && !(client.field_1755 instanceof class_442); i++) frame(client);
        LOG.info("Showing {}", client.field_1755.getClass().getSimpleName());
        LOG.info("Starting integrated server on {}", world);
        client.integrated = true;
        MinecraftServer server = MinecraftServer.start(world);
        var player = server.join();
        server.runUntil(server.method_30002().method_14178().around(0, 0, 2));
        var at = player.position();
        LOG.info("Player joined at {} {} {}", at.field_1352, at.field_1351, at.field_1350);
        client.inWorld = true;
        client.method_1507(null);
        for (int i = 0; i < 40; i++) {
            server.tick(1);
            frame(client);
        }
        client.leave();
        client.method_1507(new class_442());
        frame(client);
        LOG.info("Back at {}; saving and stopping", client.field_1755.getClass().getSimpleName());
        server.save();
        server.stop();
        client.method_1592();
    }

    private static void frame(class_310 client) throws InterruptedException {
        client.tick();
        client.frame(0.5F);
        Thread.sleep(10);
    }
}
