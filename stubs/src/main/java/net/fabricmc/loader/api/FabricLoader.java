// Stand-in for the Fabric loader: the mods whose fabric.mod.json is on the class path, and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Treats every fabric.mod.json the system class loader finds as a mod, in class path order, with
 * no mods folder or dependency check, unlike Fabric Loader, which does both.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<ModContainer> mods = new ArrayList<>();
    private boolean started;

    private record Mod(JsonObject json) implements ModContainer, ModMetadata {
        public ModMetadata getMetadata() { return this; }
        public String getId() { return json.get("id").getAsString(); }
        public Collection<ModDependency> getDependencies() {
            // Only "depends" entries become dependencies here, while Fabric Loader also reports
            // "recommends", "breaks" and the other kinds.
            return !json.has("depends") ? List.of() : json.getAsJsonObject("depends").keySet().stream().map(id -> (ModDependency) () -> id).toList();
        }
    }

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
                try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Mod(JsonParser.parseReader(in).getAsJsonObject()));
                }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    /** The loader. */
    public static FabricLoader getInstance() { return INSTANCE; }

    /** The loaded mod with this id. */
    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(m -> m.getMetadata().getId().equals(id)).findFirst();
    }

    /** Every loaded mod, in class path order. */
    public Collection<ModContainer> getAllMods() { return Collections.unmodifiableList(mods); }

    /** Host-only: calls every mod's "main" entrypoints, then every "client" one; only the first call does anything. */
    public synchronized void start() {
        if (started) return;
        started = true;
        for (String kind : List.of("main", "client"))
            for (ModContainer mod : mods) {
                JsonObject points = mod.json().getAsJsonObject("entrypoints");
                if (points != null && points.has(kind)) for (JsonElement e : points.getAsJsonArray(kind)) {
                    try {
                        Object o = Class.forName(e.getAsString()).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) ((ModInitializer) o).onInitialize(); else ((ClientModInitializer) o).onInitializeClient();
                    } catch (ReflectiveOperationException x) {
                        throw new IllegalStateException("Cannot start " + e.getAsString(), x);
                    }
                }
            }
    }
}
