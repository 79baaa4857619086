package com.mojang.serialization;

/** Stand-in for DataFixerUpper's JsonOps: names Gson's JsonElement as the format that codecs read. */
public final class JsonOps {
    /**
     * Carries no operations, whereas DataFixerUpper's JsonOps implements DynamicOps.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}
}
