// Stand-in for NeoForge's holder of an entry that is made when its registry is filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    void bind(Supplier<? extends T> factory) { value = Registry.register(ResourceKey.createRegistryKey(key.registry()), key.location(), factory.get()); }

    public ResourceKey<R> getKey() { return key; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + key.location());
        return value;
    }
}
