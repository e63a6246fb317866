// Stand-in for Minecraft's stream codec.
package net.minecraft;

/** Writes values to and reads them from a buffer. */
public interface class_9139<B, V> {
    /** Reads a value. */
    V decode(B buf);
    /** Writes a value. */
    void encode(B buf, V value);
}
