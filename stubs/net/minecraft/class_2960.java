package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** Stand-in for Minecraft's identifier ("namespace:path"), under its intermediary name. */
public record class_2960(String namespace, String path) {

    /** Reads "ns:path"; with no namespace, "minecraft". */
    public static final Codec<class_2960> field_25139 = Codec.STRING.flatXmap(text -> {
        int colon = text.indexOf(':');
        // A leading colon leaves an empty namespace, which the check rejects; Minecraft reads
        // ":stone" as minecraft:stone.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+")
                ? DataResult.success(new class_2960(namespace, path))
                : DataResult.error(() -> "Non [a-z0-9_.-] character in identifier: " + text);
    }, id -> DataResult.success(id.toString()));

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
