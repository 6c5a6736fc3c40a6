// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.repository), written for the bliss mod; not the real library.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackRepository {
	// The client's built-in packs, with only vanilla selected.
	private final Map<String, Pack> available = new HashMap<>(Map.of("vanilla", new Pack(), "programmer_art", new Pack()));
	private final List<String> selected = new ArrayList<>(List.of("vanilla"));

	public Collection<String> m_10523_() {
		return selected;
	}

	/**
	 * Only the two fixed packs are found here, while Minecraft's come from its pack sources.
	 */
	public Pack m_10507_(String id) {
		return available.get(id);
	}

	public void m_10509_(Collection<String> ids) {
		selected.clear();
		selected.addAll(ids);
	}
}
