// Stand-in for Minecraft's payload buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/** The buffer payloads are written to and read from. */
public class class_9129 extends class_2540 {
    /** Wraps {@code buf}. */
    public class_9129(ByteBuf buf) { super(buf); }
}
