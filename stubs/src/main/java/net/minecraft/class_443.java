// Stand-in for Minecraft's sound settings screen.
package net.minecraft;

import java.util.Arrays;

/** Sound settings: the master volume, then the other categories', two to a row. */
public class class_443 extends class_4667 {
    public class_443(class_437 parent, class_315 options) { super(parent, options, class_2561.method_43471("options.sounds.title")); }

    @Override protected void method_60325() {
        field_51824.method_20406(options.volume(class_3419.field_15250));
        field_51824.method_20408(Arrays.stream(class_3419.values()).skip(1).map(options::volume).toArray(class_7172<?>[]::new));
    }
}
