package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.platform.Platform;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5617;
import net.minecraft.class_7923;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Stand-in launcher for the game with Fabric Loader, taking {@code --gameDir DIR}. It does the
 * host's part and no more: runs the entrypoints of fabric.mod.json, creates the client over the
 * folders in {@code <gameDir>/resourcepacks} and bakes the GeckoLib files found there, then prints
 * each registered entity type with the model, texture and animation that its renderer resolves.
 */
public final class Main {

    /**
     * Minecraft's client entry point opens the game window and runs its loop; this stub instead
     * runs the fabric.mod.json entrypoints itself, main before client, then only prints what each
     * renderer resolves.
     */
    public static void main(String[] args) throws Exception {
        int at = Arrays.asList(args).indexOf("--gameDir");
        Path gameDir = Path.of(at < 0 ? "." : args[at + 1]);
        System.setProperty(Platform.GAME_DIR, gameDir.toString());

        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }

        Path packsDir = gameDir.resolve("resourcepacks");
        List<Path> packs;
        try (Stream<Path> children = Files.isDirectory(packsDir) ? Files.list(packsDir) : Stream.empty()) {
            packs = children.filter(Files::isDirectory).sorted().toList();
        }
        // The first pack in name order that has the file wins; Minecraft follows the pack order
        // chosen in its options.
        new class_310(id -> packs.stream()
                .map(pack -> pack.resolve("assets/" + id.method_12836() + "/" + id.method_12832()))
                .filter(Files::isRegularFile).findFirst());
        for (Path pack : packs) {
            bake(pack.resolve("assets"));
        }

        class_1937 world = new class_1937();
        for (class_2960 id : class_7923.field_41177.method_10235()) {
            print(id, class_7923.field_41177.method_10223(id), world);
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** GeckoLib's bake: every {@code <ns>/geo/**.json} and {@code <ns>/animations/**.json}, by id. */
    private static void bake(Path assets) throws Exception {
        // GeckoLib parses and bakes these files on resource reload; here only paths are stored,
        // and a later pack overwrites an earlier one's id.
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> files = Files.walk(assets)) {
            files.filter(file -> file.toString().endsWith(".json")).forEach(file -> {
                Path relative = assets.relativize(file);
                class_2960 id = new class_2960(relative.getName(0).toString(),
                        relative.subpath(1, relative.getNameCount()).toString());
                if (id.method_12832().startsWith("geo/")) GeckoLibCache.getBakedModels().put(id, file);
                if (id.method_12832().startsWith("animations/")) GeckoLibCache.getBakedAnimations().put(id, file);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1308> void print(class_2960 id, class_1299<T> type, class_1937 world) {
        class_5617<T> factory = EntityRendererRegistry.get(type);
        GeoModel<T> model = ((GeoEntityRenderer<T>) factory.create(new class_5617.class_5618())).getGeoModel();
        T entity = type.method_5883(world);
        System.out.println(id + ": model " + model.getModelResource(entity) + ", texture "
                + model.getTextureResource(entity) + ", animations " + model.getAnimationResource(entity));
    }
}
