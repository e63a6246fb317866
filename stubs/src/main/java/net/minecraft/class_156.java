// Stand-in for Minecraft's utilities: the shared background and IO executors.
package net.minecraft;

import java.util.concurrent.*;

/** Shared executors. */
public final class class_156 {
    private static final class_10209 BACKGROUND = new class_10209(Executors.newWorkStealingPool());
    private static final Executor IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker");
        t.setDaemon(true);
        return t;
    });

    /** The background executor. */
    public static class_10209 method_18349() { return BACKGROUND; }
    /** The IO executor. */
    public static Executor method_27958() { return IO; }
}
