package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/** Stand-in for DataFixerUpper's Codec: decodes Gson's JsonElement only (nothing here encodes). */
@FunctionalInterface
public interface Codec<A> {
    /**
     * Gives only the value; DataFixerUpper's decode takes DynamicOps and returns the value paired
     * with the rest of the input.
     */
    DataResult<A> decode(JsonElement input);

    Codec<Boolean> BOOL = primitive("a boolean", JsonPrimitive::isBoolean, JsonElement::getAsBoolean);
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonElement::getAsString);
    Codec<Integer> INT = primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsInt);

    /**
     * ops is ignored here, whereas DataFixerUpper's parse decodes through the ops it is given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decode(input);
    }

    static Codec<Double> doubleRange(double min, double max) {
        return range(primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsDouble), min, max);
    }

    static Codec<Float> floatRange(float min, float max) {
        return range(primitive("a number", JsonPrimitive::isNumber, JsonElement::getAsFloat), min, max);
    }

    static Codec<Integer> intRange(int min, int max) {
        return range(INT, min, max);
    }

    /** The first codec's value, else the second's. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return input -> first.decode(input).<Either<F, S>>map(Either::left).result()
                .map(DataResult::success)
                .orElseGet(() -> second.decode(input).map(Either::right));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return input -> {
            if (!input.isJsonObject()) return DataResult.error(() -> "Not a map: " + input);
            DataResult<Map<K, V>> out = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> e : input.getAsJsonObject().entrySet()) {
                out = out.flatMap(map -> keys.decode(new JsonPrimitive(e.getKey()))
                        .flatMap(k -> values.fieldOf(e.getKey()).decode(input.getAsJsonObject())
                                .map(v -> { map.put(k, v); return map; })));
            }
            return out;
        };
    }

    default Codec<List<A>> listOf() {
        return input -> {
            if (!input.isJsonArray()) return DataResult.error(() -> "Not a list: " + input);
            JsonArray array = input.getAsJsonArray();
            DataResult<List<A>> out = DataResult.success(new ArrayList<>());
            for (int i = 0; i < array.size(); i++) {
                int index = i;
                out = out.flatMap(list -> decode(array.get(index))
                        .mapError(m -> "[" + index + "]: " + m)
                        .map(v -> { list.add(v); return list; }));
            }
            return out;
        };
    }

    /** A required field: a missing key is an error, and an error names its key. */
    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name)
                ? decode(object.get(name)).mapError(m -> name + ": " + m)
                : DataResult.error(() -> "No key " + name + " in " + object);
    }

    /** {@code from} is for encoding, which this stand-in does not do. */
    default <S> Codec<S> flatXmap(Function<A, DataResult<S>> to, Function<S, DataResult<A>> from) {
        return input -> decode(input).flatMap(to);
    }

    private static <N> Codec<N> primitive(String kind, Predicate<JsonPrimitive> is, Function<JsonElement, N> get) {
        return input -> input.isJsonPrimitive() && is.test(input.getAsJsonPrimitive())
                ? DataResult.success(get.apply(input))
                : DataResult.error(() -> "Not " + kind + ": " + input);
    }

    private static <N extends Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        return codec.flatXmap(n -> n.compareTo(min) >= 0 && n.compareTo(max) <= 0
                ? DataResult.success(n)
                : DataResult.error(() -> "Value " + n + " outside of range [" + min + ":" + max + "]"),
                DataResult::success);
    }
}
