// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum FrontAndTop implements StringRepresentable {
	DOWN_EAST(Direction.DOWN, Direction.EAST), DOWN_NORTH(Direction.DOWN, Direction.NORTH), DOWN_SOUTH(Direction.DOWN, Direction.SOUTH), DOWN_WEST(Direction.DOWN, Direction.WEST),
	UP_EAST(Direction.UP, Direction.EAST), UP_NORTH(Direction.UP, Direction.NORTH), UP_SOUTH(Direction.UP, Direction.SOUTH), UP_WEST(Direction.UP, Direction.WEST),
	WEST_UP(Direction.WEST, Direction.UP), EAST_UP(Direction.EAST, Direction.UP), NORTH_UP(Direction.NORTH, Direction.UP), SOUTH_UP(Direction.SOUTH, Direction.UP);

	private final Direction front, top;

	FrontAndTop(Direction front, Direction top) {
		this.front = front;
		this.top = top;
	}

	public static FrontAndTop m_122622_(Direction front, Direction top) {
		for (FrontAndTop v : values())
			if (v.front == front && v.top == top)
				return v;
		// An unlisted pair throws here, whereas Minecraft's lookup returns null.
		throw new IllegalArgumentException("Invalid orientation " + front + " " + top);
	}

	public Direction m_122625_() {
		return front;
	}

	public Direction m_122629_() {
		return top;
	}

	public String m_7912_() {
		return front.m_7912_() + "_" + top.m_7912_();
	}
}
