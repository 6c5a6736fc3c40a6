// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This accepts tags of any type, whereas Minecraft's ListTag throws when an added tag's type
 * differs from the list's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
	byte type;

	public byte m_7060_() {
		return 9;
	}

	public void write(DataOutput out) throws IOException {
		out.writeByte(isEmpty() ? type : get(0).m_7060_());
		out.writeInt(size());
		for (Tag t : this)
			t.write(out);
	}

	public Tag m_6426_() {
		ListTag copy = new ListTag();
		copy.type = type;
		for (Tag t : this)
			copy.add(t.m_6426_());
		return copy;
	}

	public CompoundTag m_128728_(int i) {
		return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public int m_128763_(int i) {
		return i >= 0 && i < size() && get(i) instanceof IntTag t ? t.m_7047_() : 0;
	}

	public double m_128772_(int i) {
		return i >= 0 && i < size() && get(i) instanceof DoubleTag t ? t.m_7061_() : 0;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < size(); i++)
			sb.append(i == 0 ? "" : ",").append(get(i));
		return sb.append(']').toString();
	}
}
