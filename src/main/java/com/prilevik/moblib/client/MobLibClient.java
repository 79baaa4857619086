/*
 * Gives each entity type that MobRegistry built from a manifest a GeckoLib renderer, so it depends
 * on the main entrypoint having run first; types registered later get no renderer.
 */
package com.prilevik.moblib.client;

import com.prilevik.moblib.entity.CustomMobEntity;
import com.prilevik.moblib.registry.MobRegistry;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import net.fabricmc.api.ClientModInitializer;

import net.minecraft.class_1299;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The mod's client entrypoint: hands each registered mob type a GeckoLib renderer. */
public class MobLibClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        for (class_1299<CustomMobEntity> type : MobRegistry.types()) {
            // Each pass of the loop captures its own type for the supplier, and every renderer the
            // factory builds gets a new CustomMobModel.
            EntityRendererRegistry.register(() -> type,
                    ctx -> new GeoEntityRenderer<>(ctx, new CustomMobModel<>()));
        }
    }
}
