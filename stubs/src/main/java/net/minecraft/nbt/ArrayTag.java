// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Array;

/** Byte, int and long arrays, kept so that a file read by NbtIo is written back whole. */
public class ArrayTag implements Tag {
	private final byte id;
	final Object array;

	ArrayTag(byte id, Object array) {
		this.id = id;
		this.array = array;
	}

	public byte m_7060_() {
		return id;
	}

	public void write(DataOutput out) throws IOException {
		int n = Array.getLength(array);
		out.writeInt(n);
		for (int i = 0; i < n; i++) {
			switch (id) {
				case 7 -> out.writeByte(Array.getByte(array, i));
				case 11 -> out.writeInt(Array.getInt(array, i));
				default -> out.writeLong(Array.getLong(array, i));
			}
		}
	}

	/**
	 * This returns the same tag and shares its array, whereas Minecraft's array tags copy the
	 * array.
	 */
	public Tag m_6426_() {
		return this;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(id == 7 ? "[B;" : id == 11 ? "[I;" : "[L;");
		for (int i = 0; i < Array.getLength(array); i++)
			sb.append(i == 0 ? "" : ",").append(Array.get(array, i));
		return sb.append(']').toString();
	}
}
