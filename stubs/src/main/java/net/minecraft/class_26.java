// Stand-in for Minecraft's level data storage: saved data as JSON files in the level's data folder.
package net.minecraft;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;
import java.util.*;

/** A level's saved data, read on first use and written when changed. */
public final class class_26 {
    private static final Gson GSON = new Gson();
    private final Path dir;
    private final Map<class_10741<?>, class_18> loaded = new LinkedHashMap<>();

    class_26(Path dir) { this.dir = dir; }

    /** The data of a type: loaded, read from its file, or new. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            Path file = dir.resolve(type.id() + ".json");
            try {
                return Files.exists(file) ? type.codec().decode(GSON.fromJson(Files.readString(file), Object.class)) : type.factory().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Puts data of a type in place, to be saved. */
    public synchronized <T extends class_18> void method_123(class_10741<T> type, T data) {
        loaded.put(type, data);
        data.method_80();
    }

    /** Host-only: writes every changed entry through its codec. */
    @SuppressWarnings("unchecked")
    public synchronized void save() throws IOException {
        for (var e : loaded.entrySet()) {
            if (!e.getValue().dirty) continue;
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(e.getKey().id() + ".json"), GSON.toJson(((class_10741<class_18>) e.getKey()).codec().encode(e.getValue())));
            e.getValue().dirty = false;
        }
    }
}
