package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint, called after the main ones on a client. */
public interface ClientModInitializer {
    void onInitializeClient();
}
