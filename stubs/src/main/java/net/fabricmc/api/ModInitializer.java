// Stand-in for the Fabric loader's common ("main") entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    /** Called once when the game starts. */
    void onInitialize();
}
