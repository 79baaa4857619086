package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Stand-in for DataFixerUpper's MapCodec: decodes one field of a JSON object. */
@FunctionalInterface
public interface MapCodec<A> {
    /**
     * Takes a JsonObject, whereas DataFixerUpper's MapCodec decodes a MapLike through DynamicOps.
     */
    DataResult<A> decode(JsonObject object);

    /** The getter is for encoding, which this stand-in does not do. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this);
    }
}
