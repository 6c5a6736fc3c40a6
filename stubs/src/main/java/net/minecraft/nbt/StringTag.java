// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
	private final String value;

	private StringTag(String value) {
		this.value = value;
	}

	public static StringTag m_129297_(String value) {
		return new StringTag(value);
	}

	public String m_7916_() {
		return value;
	}

	public byte m_7060_() {
		return 8;
	}

	public void write(DataOutput out) throws IOException {
		out.writeUTF(value);
	}

	public Tag m_6426_() {
		return this;
	}

	public boolean equals(Object o) {
		return o instanceof StringTag t && t.value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	/**
	 * This always uses double quotes, whereas Minecraft switches to single quotes when the first
	 * quote mark in the text is a double one.
	 */
	public String toString() {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
