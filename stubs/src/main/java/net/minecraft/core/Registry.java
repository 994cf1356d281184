// Stand-in for the game's Registry: entries by id and by value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.add(id, value);
    }

    private Holder.Reference<T> add(Identifier id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        if (byId.putIfAbsent(id, holder) != null) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        // Registering the same value under a second id replaces its holder here; the game rejects
        // duplicate values.
        byValue.put(value, holder);
        return holder;
    }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.unwrapKey().orElseThrow().identifier();
    }

    public Holder<T> wrapAsHolder(T value) {
        // An unregistered value gives null here; the game wraps it in a direct holder.
        return byValue.get(value);
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public T getValueOrThrow(ResourceKey<T> key) {
        return get(key.identifier()).orElseThrow().value();
    }
}
