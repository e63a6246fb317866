// Stand-in for Minecraft's tracing executor.
package net.minecraft;

import java.util.concurrent.Executor;

/** A pool that hands out named executors. */
public record class_10209(Executor pool) {
    /** The pool (names serve tracing, not done here). */
    public Executor method_64116(String name) { return pool; }
}
