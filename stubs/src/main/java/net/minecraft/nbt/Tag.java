// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	int TAG_INT = 3;
	int TAG_COMPOUND = 10;

	byte m_7060_();

	void write(DataOutput out) throws IOException;

	Tag m_6426_();

	default String m_7916_() {
		return toString();
	}

	static Tag read(byte id, DataInput in, int depth) throws IOException {
		// Minecraft raises a RuntimeException for this depth, not an IOException.
		if (depth > 512)
			throw new IOException("NBT tree too deep");
		switch (id) {
			case 0: return EndTag.INSTANCE;
			case 1: return new NumericTag.Of((byte) 1, in.readByte());
			case 2: return new NumericTag.Of((byte) 2, in.readShort());
			case 3: return IntTag.m_128679_(in.readInt());
			case 4: return LongTag.m_128882_(in.readLong());
			case 5: return new NumericTag.Of((byte) 5, in.readFloat());
			case 6: return DoubleTag.m_128500_(in.readDouble());
			case 7: {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				return new ArrayTag((byte) 7, b);
			}
			case 8: return StringTag.m_129297_(in.readUTF());
			case 9: {
				// Type 0 with a count above zero is read as that many END tags here, whereas
				// Minecraft throws "Missing type on ListTag".
				byte type = in.readByte();
				int n = in.readInt();
				ListTag list = new ListTag();
				list.type = type;
				for (int i = 0; i < n; i++)
					list.add(read(type, in, depth + 1));
				return list;
			}
			case 10: {
				CompoundTag tag = new CompoundTag();
				byte t;
				while ((t = in.readByte()) != 0)
					tag.m_128365_(in.readUTF(), read(t, in, depth + 1));
				return tag;
			}
			case 11: {
				int[] a = new int[in.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readInt();
				return new ArrayTag((byte) 11, a);
			}
			case 12: {
				long[] a = new long[in.readInt()];
				for (int i = 0; i < a.length; i++)
					a[i] = in.readLong();
				return new LongArrayTag(a);
			}
			default: throw new IOException("Unknown NBT tag type " + id);
		}
	}
}
