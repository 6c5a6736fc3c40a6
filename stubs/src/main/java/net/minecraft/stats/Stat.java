// Stand-in for Minecraft 1.20.1 (net.minecraft.stats), written for the bliss mod; not the real library.
package net.minecraft.stats;

public class Stat<T> {
	private final StatType<T> type;
	private final T value;

	Stat(StatType<T> type, T value) {
		this.type = type;
		this.value = value;
	}
}
