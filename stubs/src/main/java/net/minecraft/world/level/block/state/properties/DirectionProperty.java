// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state.properties), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
	protected DirectionProperty(String name, Direction... values) {
		super(name, List.of(values));
	}

	public static DirectionProperty m_61549_(String name, Direction... values) {
		return new DirectionProperty(name, values);
	}
}
