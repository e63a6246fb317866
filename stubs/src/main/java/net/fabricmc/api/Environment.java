// Stand-in for the Fabric loader's side marker on classes and members.
package net.fabricmc.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks code that exists on one side only. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Environment {
    /** The side. */
    EnvType value();
}
