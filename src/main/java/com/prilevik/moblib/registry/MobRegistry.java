/*
 * Turns each loaded manifest into an entity type, registers it in the entity registry under the
 * manifest's id, and keeps that manifest keyed by the type object. The renderer and test code
 * later read the map through types() and byType, so register must run first.
 */
package com.prilevik.moblib.registry;

import com.prilevik.moblib.data.MobManifest;
import com.prilevik.moblib.data.MobPacks;
import com.prilevik.moblib.entity.CustomMobEntity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/** The entity types registered from mob manifests, and the manifest behind each. */
public final class MobRegistry {

    /**
     * Keyed by the type object itself, so a type built elsewhere with the same id string is a
     * different key.
     */
    private static final Map<class_1299<CustomMobEntity>, MobManifest> MANIFESTS = new ConcurrentHashMap<>();

    private MobRegistry() {}

    /** Builds and registers one entity type per loaded manifest, under the manifest's id. */
    public static void register(MobPacks packs) {
        for (MobManifest manifest : packs.mobs().values()) {
            class_1299<CustomMobEntity> type = class_1299.class_1300
                    .method_5903(CustomMobEntity::new, manifest.category())
                    .method_17687(manifest.width(), manifest.height())
                    .method_5905(manifest.id().toString());
            // The id passed to the builder and the registry key are the same, for example
            // test:wolf for both.
            class_2378.method_10230(class_7923.field_41177, manifest.id(), type);
            MANIFESTS.put(type, manifest);
        }
    }

    /** Every type registered from a manifest. */
    public static Set<class_1299<CustomMobEntity>> types() {
        // This is a live view of the map's keys, not a copy, so it also shows types registered
        // later.
        return MANIFESTS.keySet();
    }

    /** The manifest that {@code type} was registered from, or null. */
    public static MobManifest byType(class_1299<?> type) {
        // Gives null for any type that register did not build, such as one made directly with the
        // builder.
        return MANIFESTS.get(type);
    }
}
