package net.fabricmc.api;

/** Stand-in for Fabric Loader's main entrypoint, which the loader calls at start-up. */
public interface ModInitializer {
    void onInitialize();
}
