package net.minecraft;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's registry: entries by id. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new ConcurrentHashMap<>();

    /** Registers {@code entry} under {@code id}. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id silently replaces its entry; Minecraft's registry rejects duplicate ids.
        registry.entries.put(id, entry);
        return entry;
    }

    /** The entry under {@code id}, or null. */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    /** Every registered id. */
    public Set<class_2960> method_10235() {
        return entries.keySet();
    }
}
