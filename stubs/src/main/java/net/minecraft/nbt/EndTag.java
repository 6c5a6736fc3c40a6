// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
	public static final EndTag INSTANCE = new EndTag();

	public byte m_7060_() {
		return 0;
	}

	public void write(DataOutput out) {
	}

	public Tag m_6426_() {
		return this;
	}

	public String toString() {
		return "END";
	}
}
