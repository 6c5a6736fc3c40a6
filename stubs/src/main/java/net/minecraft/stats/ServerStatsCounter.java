// Stand-in for Minecraft 1.20.1 (net.minecraft.stats), written for the bliss mod; not the real library.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
	private final Map<Stat<?>, Integer> values = new HashMap<>();

	public int m_13015_(Stat<?> stat) {
		return values.getOrDefault(stat, 0);
	}

	/**
	 * Unlike the library's increment, this takes no player.
	 */
	public void increment(Stat<?> stat, int amount) {
		values.merge(stat, amount, Integer::sum);
	}
}
