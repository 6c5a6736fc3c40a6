// Stand-in for Minecraft 1.20.1 (net.minecraft.network), written for the bliss mod; not the real library.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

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

	private FriendlyByteBuf writeLong(long value) {
		write(8).putLong(value);
		return this;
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

	private FriendlyByteBuf writeBytes(byte[] value) {
		write(value.length).put(value);
		return this;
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
			if (shift >= 28)
				throw new IllegalStateException("VarInt too big");
		}
	}

	public FriendlyByteBuf m_130070_(String value) {
		byte[] utf = value.getBytes(StandardCharsets.UTF_8);
		m_130130_(utf.length);
		return writeBytes(utf);
	}

	public String m_130277_() {
		int length = m_130242_();
		String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
		read(length);
		return value;
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		return writeLong(pos.m_121878_());
	}

	public BlockPos m_130135_() {
		return BlockPos.m_122022_(readLong());
	}

	public FriendlyByteBuf m_130077_(UUID id) {
		return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
	}

	public UUID m_130259_() {
		return new UUID(readLong(), readLong());
	}

	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null)
			return m_130130_(0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			NbtIo.m_128947_(tag, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		m_130130_(out.size() + 1);
		return writeBytes(out.toByteArray());
	}

	public CompoundTag m_130260_() {
		int length = m_130242_() - 1;
		if (length < 0)
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(bytes, readerIndex, length);
		read(length);
		try {
			return NbtIo.m_128939_(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
