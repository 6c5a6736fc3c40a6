// Stand-in for Minecraft 1.20.1 (net.minecraft.stats), written for the bliss mod; not the real library.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
	private final Map<T, Stat<T>> stats = new HashMap<>();

	public Stat<T> m_12902_(T value) {
		return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
	}
}
