// Stand-in for DataFixerUpper's Products: the fields of a record codec, joined into the record.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        /**
         * The instance is ignored here: both fields are written into and read from one JSON
         * object, where the library combines them through the instance.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> function) {
            return RecordCodecBuilder.of(Function.identity(), MapCodec.of((value, json) -> {
                t1.encode(value, json);
                t2.encode(value, json);
            }, json -> function.apply(t1.decode(json), t2.decode(json))));
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                                        RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, O> function) {
            return RecordCodecBuilder.of(Function.identity(), MapCodec.of((value, json) -> {
                t1.encode(value, json);
                t2.encode(value, json);
                t3.encode(value, json);
                t4.encode(value, json);
            }, json -> function.apply(t1.decode(json), t2.decode(json), t3.decode(json), t4.decode(json))));
        }
    }
}
