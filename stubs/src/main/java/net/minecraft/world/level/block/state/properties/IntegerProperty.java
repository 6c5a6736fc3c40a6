// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
	/**
	 * Unlike the real one, accepts a min below zero or a max not above min.
	 */
	protected IntegerProperty(String name, int min, int max) {
		super(name, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList()));
	}

	public static IntegerProperty m_61631_(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}
}
