// Stand-in for Minecraft's imposter proto chunk: a full chunk passed where a proto chunk is expected.
package net.minecraft;

/** A proto chunk wrapping a level chunk read from disk. */
public final class class_2821 extends class_2839 {
    final class_2818 wrapped;

    class_2821(class_2818 wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
        status = class_2806.FULL;
    }
}
