package com.prilevik.moblib.registry;

import com.prilevik.moblib.data.MobManifest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;

/** The entity types registered from mob manifests, and the manifest behind each. */
public final class MobRegistry {

    private static final Map<class_1299<?>, MobManifest> MANIFESTS = new ConcurrentHashMap<>();

    private MobRegistry() {}

    /** The manifest that {@code type} was registered from, or null. */
    public static MobManifest byType(class_1299<?> type) {
        return MANIFESTS.get(type);
    }
}
