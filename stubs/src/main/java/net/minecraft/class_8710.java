// Stand-in for Minecraft's custom payload.
package net.minecraft;

import java.util.function.*;

/** A payload sent over a play connection. */
public interface class_8710 {
    /** The payload's type. */
    class_9154<? extends class_8710> method_56479();

    /** A codec from a member writer and a reader. */
    static <B, T extends class_8710> class_9139<B, T> method_56484(BiConsumer<T, B> writer, Function<B, T> reader) {
        return new class_9139<>() {
            public T decode(B buf) { return reader.apply(buf); }
            public void encode(B buf, T value) { writer.accept(value, buf); }
        };
    }

    /** A payload type, named by its id. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
