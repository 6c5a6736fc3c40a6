// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
	default <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
		@SuppressWarnings("unchecked")
		ResourceKey<? extends Registry<T>> k = (ResourceKey<? extends Registry<T>>) key;
		// This builds a new registry on every call and never throws, unlike Minecraft's
		// registryOrThrow.
		return new MappedRegistry<>(k);
	}
}
