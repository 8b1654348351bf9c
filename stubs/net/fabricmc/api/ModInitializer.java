// Stand-in for Fabric Loader's ModInitializer: only what this mod, its example and tests call.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
