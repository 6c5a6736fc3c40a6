// Stand-in for Minecraft 1.20.1 (net.minecraft.stats), written for the bliss mod; not the real library.
package net.minecraft.stats;

public class ServerStatsCounter {
	public int m_13015_(Stat<?> stat) {
		return 0;
	}
}
