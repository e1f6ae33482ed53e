// Stand-in for Minecraft's registries: one map of entries per registry key, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> implements HolderLookup.RegistryLookup<T> {
    public static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final HolderLookup.Provider ACCESS = new HolderLookup.Provider() {
        // This never throws for an unknown registry key and makes an empty registry instead,
        // unlike Minecraft's lookupOrThrow, which throws.
        @Override public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return get(key); }
    };
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    public static <T, V extends T> V register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, V value) {
        if (Registry.<T>get(key).entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate id " + id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        T value = entries.get(key.location());
        if (value == null) throw new IllegalStateException("Missing key in registry: " + key.location());
        return new Holder.Reference<>(key, value);
    }
}
