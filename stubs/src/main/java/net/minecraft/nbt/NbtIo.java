// Stand-in for Minecraft 1.20.1 (net.minecraft.nbt), written for the bliss mod; not the real library.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
	public static CompoundTag m_128939_(InputStream stream) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
			if (in.readByte() != Tag.TAG_COMPOUND)
				throw new IOException("Root tag must be a named compound tag");
			in.readUTF();
			return (CompoundTag) Tag.read((byte) Tag.TAG_COMPOUND, in, 0);
		}
	}

	public static void m_128947_(CompoundTag tag, OutputStream stream) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
			out.writeByte(Tag.TAG_COMPOUND);
			out.writeUTF("");
			tag.write(out);
		}
	}
}
