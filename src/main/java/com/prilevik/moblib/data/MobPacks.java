package com.prilevik.moblib.data;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * What {@link MobManifestLoader#load()} found: the pack folders, and the winning manifest per id.
 */
public record MobPacks(List<Path> packs, Map<class_2960, MobManifest> mobs) {

    /** No pack, no mob. */
    public static final MobPacks EMPTY = new MobPacks(List.of(), Map.of());
}
