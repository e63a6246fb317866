// Stand-in for Minecraft's level storage: the folders of one world.
package net.minecraft;

import java.nio.file.Path;

/** Level storage. */
public final class class_32 {
    /** An open world folder. */
    public static final class class_5143 {
        private final Path root;

        /** Host-only: a session on a world folder. */
        public class_5143(Path root) { this.root = root.toAbsolutePath(); }

        /** A dimension's folder. */
        public Path method_27424(class_5321<class_1937> key) {
            class_2960 id = key.method_29177();
            return key == class_1937.field_25179 ? root : key == class_1937.field_25180 ? root.resolve("DIM-1")
                    : key == class_1937.field_25181 ? root.resolve("DIM1") : root.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
        }

        /** A folder of the world. */
        public Path method_27010(class_5218 resource) { return root.resolve(resource.id()).normalize(); }
    }
}
