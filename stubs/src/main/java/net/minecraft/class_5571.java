// Stand-in for Minecraft's entity storage; here the store of per-chunk files (entities/ and region/ alike).
package net.minecraft;

import io.netty.buffer.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per-chunk files {@code <x>.<z>.bin}; stored data waits until flushed. */
public final class class_5571<T> implements AutoCloseable {
    private final Path dir;
    private final Map<class_1923, byte[]> pending = new ConcurrentHashMap<>();

    class_5571(Path dir) { this.dir = dir; }

    class_2540 load(class_1923 pos) {
        byte[] bytes = pending.get(pos);
        try {
            if (bytes == null && Files.exists(file(pos))) bytes = Files.readAllBytes(file(pos));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes == null ? null : new class_2540(Unpooled.wrappedBuffer(bytes));
    }

    void store(class_1923 pos, class_2540 buf) { pending.put(pos, ByteBufUtil.getBytes(buf)); }

    synchronized void flush() throws IOException {
        for (var e : pending.entrySet()) {
            Files.createDirectories(dir);
            Files.write(file(e.getKey()), e.getValue());
            pending.remove(e.getKey(), e.getValue());
        }
    }

    /** Writes what is pending. */
    @Override
    public void close() throws IOException { flush(); }

    /**
     * One file per chunk, unlike the game, which packs 32 by 32 chunks into each region file.
     */
    private Path file(class_1923 pos) { return dir.resolve(pos.field_9181 + "." + pos.field_9180 + ".bin"); }
}
