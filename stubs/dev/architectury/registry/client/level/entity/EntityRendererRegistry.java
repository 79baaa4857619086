package dev.architectury.registry.client.level.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_5617;

/** Stand-in for Architectury's entity renderer registry: keeps the factory of each type. */
public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new ConcurrentHashMap<>();

    private EntityRendererRegistry() {}

    public static <T extends class_1308> void register(Supplier<? extends class_1299<? extends T>> type,
                                                       class_5617<T> factory) {
        FACTORIES.put(type.get(), factory);
    }

    /** The factory registered for {@code type}, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1308> class_5617<T> get(class_1299<T> type) {
        return (class_5617<T>) FACTORIES.get(type);
    }
}
