// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

/**
 * Not a subclass of Vec3i here, unlike Minecraft, where BlockPos extends Vec3i.
 */
public class BlockPos {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);
	protected int x, y, z;

	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(double x, double y, double z) {
		return m_274561_(x, y, z);
	}

	public static BlockPos m_274446_(Vec3 pos) {
		return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public static BlockPos m_122022_(long packed) {
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}

	public static long m_121882_(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
	}

	public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
		return m_121976_(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
	}

	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		return m_121940_(a, b);
	}

	/**
	 * Builds a full list of new immutable positions, with x changing fastest, then z, then y.
	 * Minecraft instead iterates lazily over one reused mutable position, with x fastest, then y,
	 * then z. For corners 0,0,0 and 1,1,1 the second position is 1,0,0 in both, but the third is
	 * 0,0,1 here and 0,1,0 in Minecraft.
	 */
	public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
		List<BlockPos> list = new ArrayList<>();
		for (int y = y0; y <= y1; y++)
			for (int z = z0; z <= z1; z++)
				for (int x = x0; x <= x1; x++)
					list.add(new BlockPos(x, y, z));
		return list;
	}

	public int m_123341_() {
		return x;
	}

	public int m_123342_() {
		return y;
	}

	public int m_123343_() {
		return z;
	}

	public int getX() {
		return m_123341_();
	}

	public int getY() {
		return m_123342_();
	}

	public int getZ() {
		return m_123343_();
	}

	public long m_121878_() {
		return m_121882_(x, y, z);
	}

	public BlockPos m_7918_(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return m_7918_(dx, dy, dz);
	}

	public BlockPos m_121996_(BlockPos other) {
		return m_7918_(-other.x, -other.y, -other.z);
	}

	public BlockPos m_5484_(Direction dir, int n) {
		return m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
	}

	public BlockPos m_121945_(Direction dir) {
		return m_5484_(dir, 1);
	}

	public BlockPos relative(Direction dir) {
		return m_121945_(dir);
	}

	public BlockPos relative(Direction dir, int n) {
		return m_5484_(dir, n);
	}

	public BlockPos m_7494_() {
		return m_6630_(1);
	}

	public BlockPos above() {
		return m_7494_();
	}

	public BlockPos above(int n) {
		return m_6630_(n);
	}

	public BlockPos m_6630_(int n) {
		return m_5484_(Direction.UP, n);
	}

	public BlockPos m_7495_() {
		return m_6625_(1);
	}

	public BlockPos below() {
		return m_7495_();
	}

	public BlockPos below(int n) {
		return m_6625_(n);
	}

	public BlockPos m_6625_(int n) {
		return m_5484_(Direction.DOWN, n);
	}

	public BlockPos m_122012_() {
		return m_121945_(Direction.NORTH);
	}

	public BlockPos m_122019_() {
		return m_121945_(Direction.SOUTH);
	}

	public BlockPos m_122024_() {
		return m_121945_(Direction.WEST);
	}

	public BlockPos m_122029_() {
		return m_121945_(Direction.EAST);
	}

	public double m_123331_(BlockPos other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distSqr(BlockPos other) {
		return m_123331_(other);
	}

	public double m_203198_(double px, double py, double pz) {
		double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean m_123314_(BlockPos other, double distance) {
		return m_123331_(other) < distance * distance;
	}

	public boolean m_203195_(Vec3 pos, double distance) {
		return m_203198_(pos.x, pos.y, pos.z) < distance * distance;
	}

	public BlockPos m_7949_() {
		return this;
	}

	public BlockPos immutable() {
		return m_7949_();
	}

	public MutableBlockPos m_122032_() {
		return new MutableBlockPos(x, y, z);
	}

	public String m_123344_() {
		return x + ", " + y + ", " + z;
	}

	public boolean equals(Object o) {
		return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
	}

	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos(double x, double y, double z) {
			this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		public MutableBlockPos m_122178_(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		public MutableBlockPos m_122190_(BlockPos pos) {
			return m_122178_(pos.x, pos.y, pos.z);
		}

		public MutableBlockPos m_122175_(Direction dir, int n) {
			return m_122178_(x + dir.m_122429_() * n, y + dir.m_122430_() * n, z + dir.m_122431_() * n);
		}

		public MutableBlockPos m_122173_(Direction dir) {
			return m_122175_(dir, 1);
		}

		public MutableBlockPos m_142448_(int y) {
			this.y = y;
			return this;
		}

		public BlockPos m_7918_(int dx, int dy, int dz) {
			return new BlockPos(x + dx, y + dy, z + dz);
		}

		public BlockPos m_7949_() {
			return new BlockPos(x, y, z);
		}
	}
}
