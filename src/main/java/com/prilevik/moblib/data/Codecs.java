/*
 * Hand-written MapCodec lambdas over the JSON object, where a key's presence decides between
 * decoding the value strictly and falling back.
 */
package com.prilevik.moblib.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

/** Codec helpers shared by the manifest records. */
public final class Codecs {

    private Codecs() {}

    /**
     * An optional field that is strict when present: absent gives empty, but a present value
     * that fails to decode fails the whole decode instead of being dropped.
     */
    public static <A> MapCodec<Optional<A>> strictOptionalField(Codec<A> codec, String name) {
        // Gson's has is true for a key set to JSON null, so that null is decoded and fails unless
        // the codec accepts it.
        return object -> object.has(name)
                ? codec.fieldOf(name).decode(object).map(Optional::of)
                : DataResult.success(Optional.empty());
    }

    /** As {@link #strictOptionalField(Codec, String)}, with {@code fallback} when absent. */
    public static <A> MapCodec<A> strictOptionalField(Codec<A> codec, String name, A fallback) {
        MapCodec<Optional<A>> field = strictOptionalField(codec, name);
        // Errors pass through unchanged, and fallback is used only for a missing key: with
        // fallback 0.6, {} gives 0.6, but {"w":"x"} fails.
        return object -> field.decode(object).map(value -> value.orElse(fallback));
    }
}
