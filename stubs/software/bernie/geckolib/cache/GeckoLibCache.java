package software.bernie.geckolib.cache;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

/** Stand-in for GeckoLib's cache: the model and animation files it has baked, by id. */
public final class GeckoLibCache {
    /**
     * GeckoLib caches parsed models and animations; these maps hold only file paths.
     */
    private static final Map<class_2960, Path> MODELS = new ConcurrentHashMap<>();
    private static final Map<class_2960, Path> ANIMATIONS = new ConcurrentHashMap<>();

    private GeckoLibCache() {}

    public static Map<class_2960, Path> getBakedModels() {
        return MODELS;
    }

    public static Map<class_2960, Path> getBakedAnimations() {
        return ANIMATIONS;
    }
}
