/*
 * Runs once at start-up and must finish before MobLibClient runs, since the client reads the types
 * that this fills in.
 */
package com.prilevik.moblib;

import com.prilevik.moblib.data.MobManifestLoader;
import com.prilevik.moblib.registry.MobRegistry;

import net.fabricmc.api.ModInitializer;

/** The mod's main entrypoint: loads the mob packs and registers one entity type per manifest. */
public class MobLib implements ModInitializer {

    @Override
    public void onInitialize() {
        MobRegistry.register(MobManifestLoader.load());
    }
}
