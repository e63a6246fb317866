// Stand-in for Minecraft's pose stack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of transforms: push, pop, then scale, translate and rotate the top. */
public final class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(method_23760().pose))); }

    public void method_22909() { stack.pop(); }

    public void method_22905(float x, float y, float z) { method_23760().pose.scale(x, y, z); }

    public void method_46416(float x, float y, float z) { method_23760().pose.translate(x, y, z); }

    public void method_22907(Quaternionf rotation) { method_23760().pose.rotate(rotation); }

    public class_4665 method_23760() { return stack.peek(); }

    /** An entry; {@code method_23761} is its transform. */
    public static final class class_4665 {
        private final Matrix4f pose;

        class_4665(Matrix4f pose) { this.pose = pose; }

        public Matrix4f method_23761() { return pose; }
    }
}
