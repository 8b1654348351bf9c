// Stand-in for Fabric Loader's ClientModInitializer: only what this mod, its example and tests call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
