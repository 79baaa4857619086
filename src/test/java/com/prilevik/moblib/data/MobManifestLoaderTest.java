/*
 * Tests MobManifestLoader against real folders under a temp game dir. It covers which folders
 * count as packs, how deep manifests are searched, that broken files are skipped, and which
 * manifest wins when two packs share an id. Each test first points Platform.GAME_DIR at its own
 * temp folder, because the loader resolves config/moblib through that property.
 */
package com.prilevik.moblib.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobManifestLoaderTest {

    @TempDir
    Path gameDir;

    Path root;

    @BeforeEach
    void pointPlatformAtGameDir() {
        System.setProperty(Platform.GAME_DIR, gameDir.toString());
        root = gameDir.resolve("config/moblib");
    }

    /** Writes a manifest for {@code id} whose model names {@code model}. */
    static void mob(Path file, String id, String model) throws IOException {
        // The texture t and animations a are bare paths that still decode, since the manifests
        // built from them load.
        write(file, "{\"id\": \"" + id + "\", \"model\": \"" + model + "\", \"texture\": \"t\", \"animations\": \"a\"}");
    }

    static void write(Path file, String text) throws IOException {
        // Creates parent folders, so one call can write deep paths such as
        // mobs/cave/deep/rat.json.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void firstRunCreatesThePackFolder() {
        // With no config folder yet, load returns the shared EMPTY instance itself and also
        // creates the folder.
        assertSame(MobPacks.EMPTY, MobManifestLoader.load());
        assertTrue(Files.isDirectory(root));
    }

    @Test
    void loadsRootAndSubfolderPacks() throws IOException {
        mob(root.resolve("mobs/bat.json"), "example:bat", "example:root_bat");
        // Folders nested under mobs are searched at any depth, so rat is found.
        mob(root.resolve("mobs/cave/deep/rat.json"), "example:rat", "example:rat");
        // This has the same id as the root bat, and the assertion below shows that the pack
        // folder's manifest wins.
        mob(root.resolve("pack/mobs/bat.json"), "example:bat", "example:pack_bat");
        // A file that fails to parse is left out without failing the load.
        write(root.resolve("pack/mobs/broken.json"), "{\"id\": ");
        // The mobs folder sits two levels below the root, so this is not a pack and owl is absent.
        mob(root.resolve("group/too_deep/mobs/owl.json"), "example:owl", "example:owl");

        MobPacks packs = MobManifestLoader.load();

        // The root pack is listed first, then pack, and group is not a pack at all.
        assertEquals(List.of(root, root.resolve("pack")), packs.packs());
        assertEquals(Set.of(new class_2960("example", "bat"), new class_2960("example", "rat")), packs.mobs().keySet());
        assertEquals(new class_2960("example", "pack_bat"), packs.mobs().get(new class_2960("example", "bat")).model());
    }
}
