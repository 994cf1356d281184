// Stand-in for DataFixerUpper's MapCodec: a value kept under named keys of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MapCodec<A> {
    private final BiConsumer<A, JsonObject> encoder;
    private final Function<JsonObject, A> decoder;

    private MapCodec(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>(encoder, decoder);
    }

    public void encode(A value, JsonObject json) {
        encoder.accept(value, json);
    }

    /**
     * This returns the value directly, where the library's MapCodec.decode gives a DataResult.
     */
    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            encode(value, json);
            return json;
        }, json -> decode(json.getAsJsonObject()));
    }
}
