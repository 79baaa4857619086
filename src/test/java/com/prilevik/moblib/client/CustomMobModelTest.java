/*
 * Runs the whole path from manifest file to renderer using the stub platform. It writes two
 * manifests into a temp game folder. It marks which assets exist by filling GeckoLib's baked-model
 * and baked-animation caches and by passing a texture lookup to class_310. Then it runs both
 * entrypoints and asks each renderer's model for the three resource ids. The checks are that
 * assets which exist are used, that each missing asset falls back to its own moblib default, and
 * that answers stay cached until invalidateCache.
 */
package com.prilevik.moblib.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.prilevik.moblib.MobLib;
import com.prilevik.moblib.entity.CustomMobEntity;

import dev.architectury.platform.Platform;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class CustomMobModelTest {

    /**
     * Ordered like resolved(): model, texture, animation, so get(1) is the texture fallback and
     * get(2) is the animation fallback.
     */
    static final List<class_2960> FALLBACK = List.of(new class_2960("moblib", "geo/fallback.geo.json"),
            new class_2960("moblib", "textures/entity/fallback.png"),
            new class_2960("moblib", "animations/fallback.animation.json"));

    static class_2960 id(String path) {
        return new class_2960("test", path);
    }

    /** The model, texture and animation that the registered renderer's model resolves for a new entity. */
    @SuppressWarnings("unchecked")
    static <T extends class_1308> List<class_2960> resolved(class_1299<T> type) {
        // This is null for a type with no registered renderer, and the next line would then throw.
        class_5617<T> factory = EntityRendererRegistry.get(type);
        // Each call builds a new renderer and so a new model, which means the caching checked
        // below must outlive model instances.
        GeoModel<T> model = ((GeoEntityRenderer<T>) factory.create(new class_5617.class_5618())).getGeoModel();
        T entity = type.method_5883(new class_1937());
        return List.of(model.getModelResource(entity), model.getTextureResource(entity), model.getAnimationResource(entity));
    }

    @Test
    void rendererResolvesTheManifestsAssetsOrTheFallbacks(@TempDir Path gameDir) throws Exception {
        // Follows the layout the loader reads: config/moblib/<pack>/mobs, here with a pack folder
        // named pack.
        Path mobs = Files.createDirectories(gameDir.resolve("config/moblib/pack/mobs"));
        for (String mob : List.of("wolf", "fox")) {
            // Every asset is named by the bare mob id, such as test:wolf, which the model expands
            // to paths like geo/wolf.geo.json.
            Files.writeString(mobs.resolve(mob + ".json"), "{\"id\": \"test:" + mob + "\", \"model\": \"test:" + mob
                    + "\", \"texture\": \"test:" + mob + "\", \"animations\": \"test:" + mob + "\"}");
        }
        // Must be set before onInitialize, because the loader finds config/moblib through this
        // property.
        System.setProperty(Platform.GAME_DIR, gameDir.toString());
        // Wolf gets a model, an animation and (below) a texture, while fox gets only a model.
        GeckoLibCache.getBakedModels().put(id("geo/wolf.geo.json"), mobs);
        GeckoLibCache.getBakedAnimations().put(id("animations/wolf.animation.json"), mobs);
        GeckoLibCache.getBakedModels().put(id("geo/fox.geo.json"), mobs);
        // Only the wolf texture is found, so the fox texture lookup comes back empty.
        new class_310(asset -> asset.equals(id("textures/entity/wolf.png")) ? Optional.of(mobs) : Optional.empty());
        // Clears answers cached by earlier tests, since the cache is not tied to a model instance.
        CustomMobModel.invalidateCache();

        // Main before client, as the loader orders them, so MobLibClient sees both types.
        new MobLib().onInitialize();
        new MobLibClient().onInitializeClient();

        assertEquals(List.of(id("geo/wolf.geo.json"), id("textures/entity/wolf.png"), id("animations/wolf.animation.json")),
                resolved(class_7923.field_41177.method_10223(id("wolf"))));
        class_1299<?> fox = class_7923.field_41177.method_10223(id("fox"));
        // Fox keeps its own model, but its missing texture and animation each take their fallback.
        assertEquals(List.of(id("geo/fox.geo.json"), FALLBACK.get(1), FALLBACK.get(2)), resolved(fox));

        // Cached until invalidated, fallbacks included.
        GeckoLibCache.getBakedAnimations().put(id("animations/fox.animation.json"), mobs);
        assertEquals(FALLBACK.get(2), resolved(fox).get(2));
        CustomMobModel.invalidateCache();
        // Only after invalidation is the newly added fox animation found.
        assertEquals(id("animations/fox.animation.json"), resolved(fox).get(2));
    }

    @Test
    void typeWithoutManifestGetsTheWholeFallback() {
        // Built without MobRegistry.register, so MobRegistry holds no manifest for this type and
        // all three assets fall back.
        class_1299<CustomMobEntity> type = class_1299.class_1300
                .method_5903(CustomMobEntity::new, class_1311.field_17715).method_5905("test:stray");
        EntityRendererRegistry.register(() -> type, ctx -> new GeoEntityRenderer<>(ctx, new CustomMobModel<>()));
        assertEquals(FALLBACK, resolved(type));
    }
}
