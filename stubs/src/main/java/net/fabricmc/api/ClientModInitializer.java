// Stand-in for the Fabric loader's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    /** Called once when the client starts, after every main entrypoint. */
    void onInitializeClient();
}
