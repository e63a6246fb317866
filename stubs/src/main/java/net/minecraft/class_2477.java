// Stand-in for Minecraft's language (English).
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

/** Translations from every {@code assets/<namespace>/lang/en_us.json} on the class path. */
public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> entries = new HashMap<>();

    private class_2477() throws Exception {
        for (URL assets : Collections.list(class_2477.class.getClassLoader().getResources("assets"))) {
            URI uri = assets.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    // opened by an earlier look
                }
            }
            try (Stream<Path> spaces = Files.list(Path.of(uri))) {
                for (Path lang : spaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                    try (Reader in = Files.newBufferedReader(lang)) {
                        JsonParser.parseReader(in).getAsJsonObject().entrySet()
                                .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        }
    }

    /**
     * Unlike Minecraft, whose default language reads only its own English file, this stub merges
     * every namespace's en_us.json on the class path and throws when a file cannot be read.
     */
    public static synchronized class_2477 method_10517() {
        try {
            return instance == null ? instance = new class_2477() : instance;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the language files", e);
        }
    }

    public boolean method_4678(String key) { return entries.containsKey(key); }

    /** Host-only: a key's translation, or the key. */
    public String get(String key) { return entries.getOrDefault(key, key); }
}
