// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

public class LongArrayTag extends ArrayTag {
	public LongArrayTag(long[] values) {
		super((byte) 12, values);
	}

}
