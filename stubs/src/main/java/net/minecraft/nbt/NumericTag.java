// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public abstract class NumericTag implements Tag {
	public abstract Number m_8103_();

	/**
	 * This converts with Number.intValue, which truncates, so a double of -1.5 gives -1 here.
	 * Minecraft's float and double tags floor it to -2, and m_7046_ and m_7063_ differ the same
	 * way.
	 */
	public int m_7047_() {
		return m_8103_().intValue();
	}

	public long m_7046_() {
		return m_8103_().longValue();
	}

	public double m_7061_() {
		return m_8103_().doubleValue();
	}

	public float m_7057_() {
		return m_8103_().floatValue();
	}

	public byte m_7063_() {
		return m_8103_().byteValue();
	}

	public void write(DataOutput out) throws IOException {
		Number n = m_8103_();
		switch (m_7060_()) {
			case 1 -> out.writeByte(n.byteValue());
			case 2 -> out.writeShort(n.shortValue());
			case 3 -> out.writeInt(n.intValue());
			case 4 -> out.writeLong(n.longValue());
			case 5 -> out.writeFloat(n.floatValue());
			default -> out.writeDouble(n.doubleValue());
		}
	}

	public Tag m_6426_() {
		return this;
	}

	public boolean equals(Object o) {
		return o instanceof NumericTag t && t.m_7060_() == m_7060_() && t.m_8103_().equals(m_8103_());
	}

	public int hashCode() {
		return m_8103_().hashCode();
	}

	public String toString() {
		String suffix = switch (m_7060_()) {
			case 1 -> "b";
			case 2 -> "s";
			case 4 -> "L";
			case 5 -> "f";
			case 6 -> "d";
			default -> "";
		};
		return m_8103_() + suffix;
	}

	static class Of extends NumericTag {
		private final byte id;
		private final Number value;

		Of(byte id, Number value) {
			this.id = id;
			this.value = value;
		}

		public byte m_7060_() {
			return id;
		}

		public Number m_8103_() {
			return value;
		}
	}
}
