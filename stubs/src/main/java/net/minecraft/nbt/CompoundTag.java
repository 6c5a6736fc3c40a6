// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	/**
	 * Keys keep insertion order, so write() and toString() emit them in the order they were put.
	 * Minecraft's compound holds a HashMap, and its string form sorts the keys.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public byte m_7060_() {
		return TAG_COMPOUND;
	}

	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().m_7060_());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	public Tag m_128365_(String key, Tag value) {
		return tags.put(key, value);
	}

	public void m_128405_(String key, int value) {
		tags.put(key, IntTag.m_128679_(value));
	}

	public void m_128359_(String key, String value) {
		tags.put(key, StringTag.m_129297_(value));
	}

	public void m_128347_(String key, double value) {
		tags.put(key, DoubleTag.m_128500_(value));
	}

	public void putDouble(String key, double value) {
		m_128347_(key, value);
	}

	public void m_128350_(String key, float value) {
		tags.put(key, new NumericTag.Of((byte) 5, value));
	}

	public void m_128356_(String key, long value) {
		tags.put(key, LongTag.m_128882_(value));
	}

	public void m_128376_(String key, short value) {
		tags.put(key, new NumericTag.Of((byte) 2, value));
	}

	public void m_128379_(String key, boolean value) {
		tags.put(key, new NumericTag.Of((byte) 1, (byte) (value ? 1 : 0)));
	}

	public void putBoolean(String key, boolean value) {
		m_128379_(key, value);
	}

	public void m_128362_(String key, UUID value) {
		long m = value.getMostSignificantBits(), l = value.getLeastSignificantBits();
		tags.put(key, new ArrayTag((byte) 11, new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l }));
	}

	public boolean m_128403_(String key) {
		return tags.get(key) instanceof ArrayTag a && a.m_7060_() == 11 && ((int[]) a.array).length == 4;
	}

	public UUID m_128342_(String key) {
		if (!m_128403_(key))
			throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
		int[] a = (int[]) ((ArrayTag) tags.get(key)).array;
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public boolean contains(String key) {
		return m_128441_(key);
	}

	public double m_128459_(String key) {
		return tags.get(key) instanceof NumericTag n ? n.m_7061_() : 0;
	}

	public double getDouble(String key) {
		return m_128459_(key);
	}

	public float m_128457_(String key) {
		return tags.get(key) instanceof NumericTag n ? n.m_7057_() : 0;
	}

	public long m_128454_(String key) {
		return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0;
	}

	public boolean m_128471_(String key) {
		return tags.get(key) instanceof NumericTag n && n.m_7063_() != 0;
	}

	public boolean getBoolean(String key) {
		return m_128471_(key);
	}

	public long[] m_128467_(String key) {
		return tags.get(key) instanceof ArrayTag a && a.m_7060_() == 12 ? (long[]) a.array : new long[0];
	}

	public void m_128473_(String key) {
		tags.remove(key);
	}

	public Set<String> m_128431_() {
		return tags.keySet();
	}

	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	public int m_128451_(String key) {
		return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0;
	}

	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public ListTag m_128437_(String key, int type) {
		if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == type))
			return list;
		return new ListTag();
	}

	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	public int hashCode() {
		return tags.hashCode();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			if (sb.length() > 1)
				sb.append(',');
			String k = e.getKey();
			sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129297_(k).toString()).append(':').append(e.getValue());
		}
		return sb.append('}').toString();
	}
}
