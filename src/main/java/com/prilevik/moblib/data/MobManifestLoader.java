package com.prilevik.moblib.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import dev.architectury.platform.Platform;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1311;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scans the MobLib config folder for folder packs (directories holding a
 * {@code mobs/} dir) and parses every {@link MobManifest} in them.
 *
 * <p>Only the config root and its direct subfolders are probed. The config
 * folder is created empty on first run; with no packs, no manifests are loaded.
 */
public final class MobManifestLoader {

    private static final Logger LOGGER = LoggerFactory.getLogger("MobLib/Manifest");

    private static final Gson GSON = new Gson();

    private MobManifestLoader() {}

    public static MobPacks load() {
        // Packs are looked for under <config>/moblib.
        Path root = Platform.getConfigFolder().resolve("moblib");

        try {
            // First run: create the folder for packs to be dropped into, but no
            // pack at all.
            if (!Files.isDirectory(root)) {
                // Returns right after creating the folder, because a new folder cannot hold any
                // packs yet.
                Files.createDirectories(root);

                LOGGER.info("Created empty MobLib pack folder at {}", root);
                return MobPacks.EMPTY;
            }
        } catch (Exception e) {
            LOGGER.error("Could not access MobLib config folder {}: {}", root, e.toString());
            // Any failure to check or create the folder results in no mobs rather than a failed
            // load.
            return MobPacks.EMPTY;
        }

        List<Path> packDirs = new ArrayList<>();

        // Pack autodetection: the root is itself a pack when it directly holds
        // mobs/, and each direct subfolder holding mobs/ is a pack too. Deeper
        // folders are never reached.
        if (Files.isDirectory(root.resolve("mobs"))) {
            // The root is added first, so a subfolder pack with the same mob id overrides it.
            packDirs.add(root);
        }
        // Files.list yields direct children only, in no guaranteed order, so which subfolder pack
        // wins a shared id may vary.
        try (Stream<Path> children = Files.list(root)) {
            children.filter(Files::isDirectory)
                    .filter(p -> Files.isDirectory(p.resolve("mobs")))
                    .forEach(packDirs::add);
        } catch (Exception e) {
            // A listing failure still keeps the root pack if it was found.
            LOGGER.error("Failed to list MobLib packs under {}: {}", root, e.toString());
        }

        // Last pack wins per mob id (root pack first, then subfolder packs in
        // listing order).
        Map<class_2960, MobManifest> mobs = new LinkedHashMap<>();

        for (Path pack : packDirs) {
            parsePack(pack.resolve("mobs"), mobs);
        }

        LOGGER.info("Loaded {} mob manifest(s) from {} pack(s)", mobs.size(), packDirs.size());

        // Per-manifest sanity warnings. Warn-and-keep, never reject.
        for (MobManifest m : mobs.values()) {
            // Runs after all packs are merged, so only the winning manifest per id is checked, and
            // its assets are looked up in every pack.
            validateManifest(m, packDirs);
        }

        // Map.copyOf does not keep the LinkedHashMap's insertion order.
        return new MobPacks(List.copyOf(packDirs), Map.copyOf(mobs));
    }

    /**
     * Cross-cutting per-manifest warnings (invoked from {@link #load()}):
     *
     * <ul>
     *   <li><b>hostility ↔ category</b> — hostile with a non-monster category,
     *       or passive with the monster category.
     *   <li><b>follow range</b> — values below
     *       {@link MobManifest#MIN_FUNCTIONAL_FOLLOW_RANGE}.
     *   <li><b>unresolvable assets</b> — a model/texture/animation file found in
     *       no pack; a missing animation file is worded more strongly when the
     *       manifest declares animation names.
     * </ul>
     */
    private static void validateManifest(MobManifest m, List<Path> packDirs) {
        boolean isMonsterCategory = m.category() == class_1311.field_6302;
        if (m.hostile() && !isMonsterCategory) {
            LOGGER.warn("Mob {} is hostile=true but category={} (not monster) — spawn"
                    + " caps/placement may behave unexpectedly; hostile mobs are usually"
                    + " category \"monster\"", m.id(), m.category().method_15434());
        } else if (!m.hostile() && isMonsterCategory) {
            LOGGER.warn("Mob {} is hostile=false but category=monster — spawn caps/placement"
                    + " may behave unexpectedly; passive mobs are usually a non-monster category",
                    m.id());
        }

        // effectiveFollowRange() substitutes the default for such values; the
        // warning makes the substitution visible in the log.
        if (m.followRange() < MobManifest.MIN_FUNCTIONAL_FOLLOW_RANGE) {
            LOGGER.warn("Mob {} has follow_range={} — values under {} disable pathfinding"
                    + " entirely (the mob could never walk), so MobLib uses the default {}"
                    + " instead; set it explicitly to silence this",
                    m.id(), m.followRange(),
                    MobManifest.MIN_FUNCTIONAL_FOLLOW_RANGE, m.effectiveFollowRange());
        }

        checkAsset(m, packDirs, m.modelFile(), "model", false);
        checkAsset(m, packDirs, m.textureFile(), "texture", false);
        checkAsset(m, packDirs, m.animationFile(), "animations",
                !m.animationNames().isEmpty());
    }

    private static void checkAsset(MobManifest m, List<Path> packDirs, class_2960 assetFile,
                                   String field, boolean criticalAnimation) {
        // Path of the asset inside a pack, e.g. assets/example/geo/bat.geo.json.
        String relPath = "assets/" + assetFile.method_12836() + "/" + assetFile.method_12832();
        for (Path pack : packDirs) {
            // A hit in any pack counts, not only in the pack the manifest came from.
            if (Files.exists(pack.resolve(relPath))) return;
        }
        if (criticalAnimation) {
            LOGGER.warn("Mob {} declares animation_names but its {} file is missing on disk (expected {});"
                            + " ship the animation file or GeckoLib will error on the missing animation name —"
                            + " the bundled fallback will be used",
                    m.id(), field, relPath);
        } else {
            LOGGER.warn("Mob {} {} file not found on disk (expected {}); the bundled fallback will be used",
                    m.id(), field, relPath);
        }
    }

    private static void parsePack(Path mobsDir, Map<class_2960, MobManifest> out) {
        try (Stream<Path> s = Files.walk(mobsDir)) {
            // Files.walk recurses, so .json files in nested folders under mobs/ are parsed too.
            s.filter(p -> p.toString().endsWith(".json"))
                    .forEach(p -> parseOne(p, out));
        } catch (Exception e) {
            // A failed walk stops this pack only; the remaining packs are still parsed.
            LOGGER.error("Failed to walk {}: {}", mobsDir, e.toString());
        }
    }

    private static void parseOne(Path file, Map<class_2960, MobManifest> out) {
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement json = GSON.fromJson(reader, JsonElement.class);

            // Decode errors are logged; a file that yields no result adds nothing to the map.
            MobManifest.CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(err -> LOGGER.error("Bad mob manifest {}: {}", file, err))
                    .ifPresent(manifest -> {
                        // A later file replaces an earlier one with the same id, both within a
                        // pack and across packs; the replacement is only logged.
                        if (out.put(manifest.id(), manifest) != null) {
                            LOGGER.warn("Duplicate mob id {} (from {}) overrides a previous entry", manifest.id(), file);
                        }
                    });
        } catch (Exception e) {
            // An unreadable or malformed file is skipped without affecting the others.
            LOGGER.error("Failed to read mob manifest {}: {}", file, e.toString());
        }
    }
}
