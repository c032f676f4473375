// Stand-in for Minecraft's Holder: an entry of one server's registries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, RegistryAccess owner) {
}
