// Stand-in for Minecraft's persistent entity section manager: the entity tags of loaded chunks and their storage.
package net.minecraft;

import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps each loaded chunk's entity list and saves them through its storage. */
public class class_5579<T> {
    private final class_5571<T> field_27265;
    private final Map<class_1923, List<class_2487>> chunks = new ConcurrentHashMap<>();

    class_5579(class_5571<T> storage) { field_27265 = storage; }

    void track(class_1923 pos, List<class_2487> entities, boolean stored) {
        class_2540 buf = stored ? field_27265.load(pos) : null;
        if (buf != null) for (int n = buf.method_10816(); n > 0; n--) entities.add(buf.method_10798());
        chunks.put(pos, entities);
    }

    void save() throws IOException {
        chunks.forEach((pos, list) -> {
            class_2540 buf = new class_2540(Unpooled.buffer());
            buf.method_10804(list.size());
            list.forEach(buf::method_10794);
            field_27265.store(pos, buf);
        });
        field_27265.flush();
    }

    /** Saves every chunk's entities and closes the storage. */
    public void close() throws IOException {
        save();
        field_27265.close();
    }
}
