// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    /**
     * This never throws and makes a new Registry on each call, whereas Minecraft's throws for a
     * registry it lacks.
     */
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return new Registry<>(key, this);
    }
}
