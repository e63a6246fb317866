// Stand-in for the Fabric loader's handle on one loaded mod.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

public interface ModContainer {
    /** The mod's metadata. */
    ModMetadata getMetadata();

    /** Host-only: the mod's fabric.mod.json as read. */
    JsonObject json();
}
