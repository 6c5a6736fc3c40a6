// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage), written for the bliss mod; not the real library.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		// Never calls load, only create, whereas Minecraft first tries saved data on disk.
		return (T) cache.computeIfAbsent(name, n -> create.get());
	}
}
