// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

public class MappedRegistry<T> implements Registry<T> {
	private final ForgeRegistry<T> entries;

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		// Backed by a ForgeRegistry; Minecraft's MappedRegistry holds its own entry maps.
		this.entries = ForgeRegistry.of(key);
	}

	public T m_7745_(ResourceLocation id) {
		return entries.getValue(id);
	}

	public ResourceLocation m_7981_(T value) {
		return entries.getKey(value);
	}

	public boolean m_7804_(ResourceLocation id) {
		return entries.containsKey(id);
	}

	public Stream<T> m_123024_() {
		return entries.getValues().stream();
	}
}
