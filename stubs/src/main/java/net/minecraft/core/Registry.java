// Stand-in for Minecraft's Registry: it holds an entry when a data pack on the classpath defines it.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public record Registry<T>(ResourceKey<? extends Registry<T>> key, RegistryAccess owner) {
    public Optional<Holder<T>> get(ResourceKey<T> entry) {
        String file = "data/" + entry.location().namespace() + "/" + key.location().path() + "/" + entry.location().path() + ".json";
        return Optional.ofNullable(getClass().getClassLoader().getResource(file)).map(url -> new Holder<>(entry, owner));
    }
}
