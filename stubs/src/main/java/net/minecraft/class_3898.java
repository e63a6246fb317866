// Stand-in for Minecraft's chunk map: level chunks read from and written to the level's region folder.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.io.*;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.concurrent.CompletableFuture;

/** A chunk's file holds the section count, each section in its wire format, then the block entity tags. */
public final class class_3898 {
    private final class_5571<class_2791> store;

    class_3898(Path dir) { store = new class_5571<>(dir); }

    /** Writes what is stored, on the IO executor. */
    public CompletableFuture<?> method_75897(boolean flush) {
        return CompletableFuture.runAsync(() -> {
            try {
                store.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, class_156.method_27958());
    }

    class_2821 read(class_1923 pos, class_3218 level) {
        class_2540 buf = store.load(pos);
        if (buf == null) return null;
        class_2839 chunk = new class_2839(pos, level);
        for (int i = 0, n = buf.method_10816(); i < n; i++) {
            chunk.sections[i].method_12258(buf);
            chunk.sections[i].method_12253();
        }
        for (int n = buf.method_10816(); n > 0; n--) chunk.method_12042(buf.method_10798());
        class_2902.method_16684(chunk, EnumSet.allOf(class_2902.class_2903.class));
        chunk.unsaved = false;
        chunk.lit = true;
        return new class_2821(new class_2818(chunk));
    }

    void write(class_2791 chunk) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(chunk.sections.length);
        for (class_2826 s : chunk.sections) s.method_12257(buf);
        buf.method_10804(chunk.blockEntities.size());
        chunk.blockEntities.values().forEach(buf::method_10794);
        store.store(chunk.pos, buf);
    }
}
