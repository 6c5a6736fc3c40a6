// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
	public final int f_45578_;
	public final int f_45579_;

	public ChunkPos(int x, int z) {
		this.f_45578_ = x;
		this.f_45579_ = z;
	}

	public ChunkPos(BlockPos pos) {
		this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	public long m_45588_() {
		return (long) f_45578_ & 0xFFFFFFFFL | ((long) f_45579_ & 0xFFFFFFFFL) << 32;
	}

	public int m_45604_() {
		return f_45578_ << 4;
	}

	public int m_45605_() {
		return f_45579_ << 4;
	}

	public int m_45608_() {
		return (f_45578_ << 4) + 15;
	}

	public int m_45609_() {
		return (f_45579_ << 4) + 15;
	}

	public boolean equals(Object o) {
		return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
	}

	public int hashCode() {
		// Hashes the packed long, so values differ from Minecraft's own ChunkPos hash.
		return Long.hashCode(m_45588_());
	}

	public String toString() {
		return "[" + f_45578_ + ", " + f_45579_ + "]";
	}
}
