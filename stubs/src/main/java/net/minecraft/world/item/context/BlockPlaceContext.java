// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item.context), written for the bliss mod; not the real library.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public class BlockPlaceContext {
	private final Direction lookingDirection;

	public BlockPlaceContext(Direction lookingDirection) {
		this.lookingDirection = lookingDirection;
	}

	public Direction m_7820_() {
		return lookingDirection;
	}
}
