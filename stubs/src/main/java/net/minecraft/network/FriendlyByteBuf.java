// Stand-in for Minecraft 1.20.1 (net.minecraft.network), written for the bliss mod; not the real library.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

import net.minecraft.core.BlockPos;

/** Bytes written at the end and read from the front, in the order they were written. */
public class FriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int readerIndex;
	private int writerIndex;

	private ByteBuffer write(int size) {
		if (writerIndex + size > bytes.length)
			bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + size));
		ByteBuffer buffer = ByteBuffer.wrap(bytes, writerIndex, size);
		writerIndex += size;
		return buffer;
	}

	private ByteBuffer read(int size) {
		if (readerIndex + size > writerIndex)
			throw new IndexOutOfBoundsException("Reading " + size + " bytes at " + readerIndex + " of " + writerIndex);
		ByteBuffer buffer = ByteBuffer.wrap(bytes, readerIndex, size);
		readerIndex += size;
		return buffer;
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		write(1).put((byte) (value ? 1 : 0));
		return this;
	}

	public boolean readBoolean() {
		return read(1).get() != 0;
	}

	private FriendlyByteBuf writeByte(int value) {
		write(1).put((byte) value);
		return this;
	}

	private byte readByte() {
		return read(1).get();
	}

	public FriendlyByteBuf writeInt(int value) {
		write(4).putInt(value);
		return this;
	}

	public int readInt() {
		return read(4).getInt();
	}

	private long readLong() {
		return read(8).getLong();
	}

	public FriendlyByteBuf writeFloat(float value) {
		write(4).putFloat(value);
		return this;
	}

	public float readFloat() {
		return read(4).getFloat();
	}

	public FriendlyByteBuf writeDouble(double value) {
		write(8).putDouble(value);
		return this;
	}

	public double readDouble() {
		return read(8).getDouble();
	}


	public FriendlyByteBuf m_130130_(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int m_130242_() {
		int value = 0;
		for (int shift = 0;; shift += 7) {
			byte b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return value;
			// This throws once a fifth byte still has its high bit set, whereas Minecraft reads a
			// sixth byte before it throws.
			if (shift >= 28)
				throw new IllegalStateException("VarInt too big");
		}
	}

	public BlockPos m_130135_() {
		return BlockPos.m_122022_(readLong());
	}
}
