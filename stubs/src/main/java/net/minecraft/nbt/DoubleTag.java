// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
	private final double value;

	private DoubleTag(double value) {
		this.value = value;
	}

	public static DoubleTag m_128500_(double value) {
		return new DoubleTag(value);
	}

	public byte m_7060_() {
		return 6;
	}

	public Number m_8103_() {
		return value;
	}
}
