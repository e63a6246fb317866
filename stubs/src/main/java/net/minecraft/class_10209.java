// Stand-in for Minecraft's tracing executor.
package net.minecraft;

import java.util.concurrent.Executor;

/** A pool that hands out named executors. */
public record class_10209(Executor pool) {
    /** An executor running on the pool (names serve tracing, which this stand-in does not do). */
    public Executor method_64116(String name) { return pool; }
}
