// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.util.Comparator;

public class TicketType<T> {
	private final String name;

	private TicketType(String name) {
		this.name = name;
	}

	/**
	 * The comparator and lifespan are ignored here.
	 */
	public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
		return new TicketType<>(name);
	}

	public String toString() {
		return name;
	}
}
