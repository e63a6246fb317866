// Stand-in for Minecraft's chunk generation step.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/** One generation step: the status it reaches and the task that does it. */
public record class_9770(class_2806 status, Task task) {
    /** The work of a step. */
    public interface Task { CompletableFuture<class_2791> run(class_9312 context, class_9770 step, class_9762<class_9761> cache, class_2791 chunk); }
}
