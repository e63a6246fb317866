// Stand-in for Minecraft's server chunk cache: loads saved chunks, generates new ones step by step, saves them.
package net.minecraft;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;

/** A level's chunks. */
public class class_3215 {
    private final class_3218 field_13945;
    /** The chunk map, which reads and writes the region folder. */
    public final class_3898 field_17254;
    final class_2794 generator;
    private final class_3227 light = new class_3227();
    private final Map<class_1923, CompletableFuture<class_2818>> chunks = new ConcurrentHashMap<>();

    class_3215(class_3218 level, class_2794 generator, Path region) {
        field_13945 = level;
        this.generator = generator;
        field_17254 = new class_3898(region);
    }

    /**
     * Host-only: the level chunk at chunk (x, z). A saved chunk is read; a new one goes through every step of
     * {@link class_9310} in order, each once the last one's future completes. It joins the level on the server thread.
     */
    public CompletableFuture<class_2818> chunk(int x, int z) {
        class_1923 pos = new class_1923(x, z);
        CompletableFuture<class_2818> done = new CompletableFuture<>(), was = chunks.putIfAbsent(pos, done);
        if (was != null) return was;
        class_2821 saved = field_17254.read(pos, field_13945);
        CompletableFuture<class_2791> f = CompletableFuture.completedFuture(saved != null ? saved : new class_2839(pos, field_13945));
        class_9312 context = new class_9312(field_13945, light);
        for (class_9770 step : saved != null ? List.<class_9770>of() : class_9310.STEPS) {
            f = f.thenCompose(c -> step.task().run(context, step, new class_9762<>(), c)).thenApply(c -> {
                c.status = step.status();
                return c;
            });
        }
        f.thenApplyAsync(c -> field_13945.add(c instanceof class_2821 w ? w.wrapped : new class_2818((class_2839) c), saved != null),
                field_13945.method_8503()).whenComplete((c, e) -> {
            if (e == null) done.complete(c);
            else done.completeExceptionally(e);
        });
        return done;
    }

    /** Host-only: every chunk within {@code radius} chunks of chunk (x, z). */
    public CompletableFuture<Void> around(int x, int z, int radius) {
        List<CompletableFuture<class_2818>> all = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++) all.add(chunk(x + dx, z + dz));
        return CompletableFuture.allOf(all.toArray(CompletableFuture[]::new));
    }

    /** Host-only: the chunks that have joined the level. */
    public List<class_2818> loaded() {
        return chunks.values().stream().filter(f -> f.isDone() && !f.isCompletedExceptionally()).map(CompletableFuture::join).toList();
    }

    /** Stores changed chunks and writes them; with {@code flush}, waits. */
    public void method_17298(boolean flush) {
        for (class_2818 c : loaded()) {
            if (c.unsaved) field_17254.write(c);
            c.unsaved = false;
        }
        var written = field_17254.method_75897(flush);
        if (flush) written.join();
    }

    /** Saves, then writes whatever is still stored. */
    public void close() {
        method_17298(true);
        field_17254.method_75897(true).join();
    }

    /** The light engine. */
    public class_3227 method_17293() { return light; }
}
