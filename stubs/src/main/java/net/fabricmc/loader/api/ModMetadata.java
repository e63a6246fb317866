// Stand-in for the Fabric loader's mod metadata, read from fabric.mod.json.
package net.fabricmc.loader.api;

import java.util.Collection;

public interface ModMetadata {
    /** The mod's id. */
    String getId();

    /** The mods this one names under "depends". */
    Collection<ModDependency> getDependencies();
}
