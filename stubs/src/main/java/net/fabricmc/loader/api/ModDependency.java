// Stand-in for the Fabric loader's dependency entry of a mod's metadata.
package net.fabricmc.loader.api;

public interface ModDependency {
    /** The id of the mod depended on. */
    String getModId();
}
