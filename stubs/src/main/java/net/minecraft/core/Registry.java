// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
	T m_7745_(ResourceLocation id);

	ResourceLocation m_7981_(T value);

	boolean m_7804_(ResourceLocation id);

	Stream<T> m_123024_();

	default Holder<T> m_263177_(T value) {
		// This gives a direct holder even for a registered value, whereas Minecraft's
		// MappedRegistry returns its reference holder.
		return Holder.m_205709_(value);
	}

	default HolderLookup<T> m_255303_() {
		return () -> this;
	}
}
