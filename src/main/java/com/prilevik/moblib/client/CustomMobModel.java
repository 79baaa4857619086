package com.prilevik.moblib.client;

import com.prilevik.moblib.data.MobManifest;
import com.prilevik.moblib.entity.CustomMob;
import com.prilevik.moblib.registry.MobRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;

/**
 * GeckoLib model for any {@link CustomMob}. Each entity type resolves to its
 * manifest's model/animation when GeckoLib has baked them, and to its texture
 * when the resource manager has it; anything missing falls back to the bundled
 * {@code moblib} fallback assets.
 *
 * <p><b>Caching.</b> Resolution is memoised <em>per entity type</em> in a
 * {@link ConcurrentHashMap}; {@linkplain #invalidateCache() clearing} it makes
 * the next lookup resolve again.
 */
public class CustomMobModel<T extends class_1308 & CustomMob> extends GeoModel<T> {

    private static final class_2960 FALLBACK_MODEL =
            new class_2960("moblib", "geo/fallback.geo.json");
    private static final class_2960 FALLBACK_TEXTURE =
            new class_2960("moblib", "textures/entity/fallback.png");
    private static final class_2960 FALLBACK_ANIM =
            new class_2960("moblib", "animations/fallback.animation.json");

    /** A resolved asset triple. */
    private record Resolved(class_2960 model, class_2960 texture,
                            class_2960 animation) {
        static final Resolved FALLBACK =
                new Resolved(FALLBACK_MODEL, FALLBACK_TEXTURE, FALLBACK_ANIM);
    }

    /**
     * Keyed by entity type, so all entities of one type share a single resolution, which lasts
     * until invalidateCache.
     */
    private static final Map<class_1299<?>, Resolved> CACHE = new ConcurrentHashMap<>();

    /** Drop memoised resolutions. */
    public static void invalidateCache() {
        CACHE.clear();
    }

    private static Resolved resolve(class_1299<?> type) {
        // computeIfAbsent stores fallback results too, so an asset that becomes available later is
        // only used after invalidateCache.
        return CACHE.computeIfAbsent(type, t -> {
            MobManifest manifest = MobRegistry.byType(t);
            // A type with no manifest gets the whole fallback triple, not a per-asset mix.
            if (manifest == null) return Resolved.FALLBACK;

            // Model/animation are present when GeckoLib's baked caches hold them.
            class_2960 model = GeckoLibCache.getBakedModels().containsKey(manifest.modelFile())
                    ? manifest.modelFile() : FALLBACK_MODEL;
            class_2960 animation = GeckoLibCache.getBakedAnimations().containsKey(manifest.animationFile())
                    ? manifest.animationFile() : FALLBACK_ANIM;
            // Textures have no GeckoLib cache, so the resource manager is asked directly.
            class_2960 texture = texturePresent(manifest.textureFile())
                    ? manifest.textureFile() : FALLBACK_TEXTURE;

            return new Resolved(model, texture, animation);
        });
    }

    /** Whether {@code location} resolves to a resource in the current resource manager. */
    private static boolean texturePresent(class_2960 location) {
        class_310 client = class_310.method_1551();
        // Before the client exists no texture counts as present, and that fallback is cached like
        // any other result.
        if (client == null) return false;
        class_3300 resourceManager = client.method_1478();
        return resourceManager != null && resourceManager.method_14486(location).isPresent();
    }

    @Override
    public class_2960 getModelResource(T entity) {
        // All three getters read one cached triple, so a type's model, texture and animation
        // always come from the same resolution.
        return resolve(entity.method_5864()).model();
    }

    @Override
    public class_2960 getTextureResource(T entity) {
        return resolve(entity.method_5864()).texture();
    }

    @Override
    public class_2960 getAnimationResource(T entity) {
        return resolve(entity.method_5864()).animation();
    }
}
