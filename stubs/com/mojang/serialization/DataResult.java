package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Stand-in for DataFixerUpper's DataResult: a decoded value or an error message. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    /** The value, or empty on an error. */
    public Optional<R> result() {
        return error == null ? Optional.of(value) : Optional.empty();
    }

    /** The value; an error is handed to {@code onError} and gives empty. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        // Errors never carry a partial value here, so this is empty on every error; DataFixerUpper
        // returns the partial value when an error holds one.
        if (error != null) onError.accept(error.get());
        return result();
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> next) {
        return error == null ? next.apply(value) : error(error);
    }

    public <T> DataResult<T> map(Function<? super R, T> next) {
        return flatMap(v -> success(next.apply(v)));
    }

    public DataResult<R> mapError(UnaryOperator<String> change) {
        return error == null ? this : error(() -> change.apply(error.get()));
    }
}
