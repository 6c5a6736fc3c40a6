// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0, -1, "down"), UP(0, 1, 0, -1, "up"), NORTH(0, 0, -1, 2, "north"), SOUTH(0, 0, 1, 0, "south"), WEST(-1, 0, 0, 1, "west"), EAST(1, 0, 0, 3, "east");

	private final int stepX, stepY, stepZ, data2d;
	private final String name;

	Direction(int stepX, int stepY, int stepZ, int data2d, String name) {
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
		this.data2d = data2d;
		this.name = name;
	}

	public int m_122429_() {
		return stepX;
	}

	public int m_122430_() {
		return stepY;
	}

	public int m_122431_() {
		return stepZ;
	}

	public Axis m_122434_() {
		return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
	}

	public Direction m_122424_() {
		return values()[ordinal() ^ 1];
	}

	public Direction m_122427_() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
		};
	}

	public Direction m_122428_() {
		return m_122427_().m_122424_();
	}

	public float m_122435_() {
		return (data2d & 3) * 90.0F;
	}

	public String m_7912_() {
		return name;
	}

	public String toString() {
		return name;
	}

	/**
	 * A negative value goes through Math.floorMod here, so -1 gives EAST, whereas Minecraft takes
	 * the absolute value of the remainder and gives WEST.
	 */
	public static Direction m_122407_(int data2d) {
		for (Direction d : Plane.HORIZONTAL.faces)
			if (d.data2d == Math.floorMod(data2d, 4))
				return d;
		return NORTH;
	}

	public static Direction m_122364_(double yRot) {
		return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3);
	}

	public static Direction m_122402_(String name) {
		for (Direction d : values())
			if (d.name.equals(name))
				return d;
		return null;
	}

	public static Direction m_122366_(double x, double y, double z) {
		return m_122372_((float) x, (float) y, (float) z);
	}

	public static Direction m_122372_(float x, float y, float z) {
		Direction best = NORTH;
		float max = Float.MIN_VALUE;
		for (Direction d : values()) {
			float dot = x * d.stepX + y * d.stepY + z * d.stepZ;
			if (dot > max) {
				max = dot;
				best = d;
			}
		}
		return best;
	}

	public enum Axis implements StringRepresentable {
		X, Y, Z;

		public boolean m_122478_() {
			return this == Y;
		}

		public boolean m_122479_() {
			return this != Y;
		}

		public String m_7912_() {
			return name().toLowerCase();
		}
	}

	public enum Plane implements Iterable<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST);

		private final List<Direction> faces;

		Plane(Direction... faces) {
			this.faces = List.of(faces);
		}

		public Iterator<Direction> iterator() {
			return faces.iterator();
		}

		public Stream<Direction> m_122557_() {
			return faces.stream();
		}

		public Direction m_235690_(RandomSource random) {
			return faces.get(random.m_188503_(faces.size()));
		}
	}
}
