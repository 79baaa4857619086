package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function15;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from fields that decode
 * from one JSON object, in order; the first failing field fails the record.
 */
public record RecordCodecBuilder<O, F>(MapCodec<F> field) {

    public static <O> Codec<O> create(Function<Instance, Codec<O>> builder) {
        return builder.apply(new Instance());
    }

    private static <O> Codec<O> build(RecordCodecBuilder<?, ?>[] fields, Function<Object[], O> make) {
        return input -> {
            if (!input.isJsonObject()) return DataResult.error(() -> "Not an object: " + input);
            DataResult<Object[]> out = DataResult.success(new Object[fields.length]);
            for (int i = 0; i < fields.length; i++) {
                int index = i;
                out = out.flatMap(values -> fields[index].field().decode(input.getAsJsonObject())
                        .map(v -> { values[index] = v; return values; }));
            }
            return out.map(make);
        };
    }

    /**
     * Only groups of 3, 4, 6 and 15 fields exist here, whereas DataFixerUpper's Instance offers
     * group for 1 to 16 fields.
     */
    public static final class Instance {
        public <O, T1, T2, T3> Group3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
            return new Group3<>(f1, f2, f3);
        }

        public <O, T1, T2, T3, T4> Group4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new Group4<>(f1, f2, f3, f4);
        }

        public <O, T1, T2, T3, T4, T5, T6> Group6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new Group6<>(f1, f2, f3, f4, f5, f6);
        }

        public <O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> Group15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9, RecordCodecBuilder<O, T10> f10, RecordCodecBuilder<O, T11> f11, RecordCodecBuilder<O, T12> f12, RecordCodecBuilder<O, T13> f13, RecordCodecBuilder<O, T14> f14, RecordCodecBuilder<O, T15> f15) {
            return new Group15<>(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15);
        }
    }

    public record Group3<O, T1, T2, T3>(RecordCodecBuilder<?, ?>... fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance i, Function3<T1, T2, T3, O> make) {
            return build(fields, v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record Group4<O, T1, T2, T3, T4>(RecordCodecBuilder<?, ?>... fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance i, Function4<T1, T2, T3, T4, O> make) {
            return build(fields, v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    public record Group6<O, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<?, ?>... fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance i, Function6<T1, T2, T3, T4, T5, T6, O> make) {
            return build(fields, v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    public record Group15<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15>(RecordCodecBuilder<?, ?>... fields) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance i, Function15<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, O> make) {
            return build(fields, v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9], (T11) v[10], (T12) v[11], (T13) v[12], (T14) v[13], (T15) v[14]));
        }
    }
}
