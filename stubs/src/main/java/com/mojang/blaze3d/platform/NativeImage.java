// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.platform), written for the bliss mod; not the real library.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
	private final int width;
	private final int height;
	private final int[] pixels;

	/**
	 * clear is ignored: pixels always start at zero, while the game's NativeImage leaves memory
	 * unset unless clear is true.
	 */
	public NativeImage(int width, int height, boolean clear) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public static NativeImage m_85058_(InputStream in) throws IOException {
		BufferedImage read = ImageIO.read(in);
		if (read == null)
			throw new IOException("Not an image");
		NativeImage image = new NativeImage(read.getWidth(), read.getHeight(), false);
		for (int y = 0; y < image.height; y++)
			for (int x = 0; x < image.width; x++) {
				int argb = read.getRGB(x, y);
				image.m_84988_(x, y, (argb & 0xFF00FF00) | (argb >> 16 & 0xFF) | (argb & 0xFF) << 16);
			}
		return image;
	}

	public int m_84982_() {
		return width;
	}

	public int m_85084_() {
		return height;
	}

	public int m_84985_(int x, int y) {
		// No bounds check beyond the array's own; the game's class rejects out-of-range
		// coordinates.
		return pixels[y * width + x];
	}

	public void m_84988_(int x, int y, int abgr) {
		pixels[y * width + x] = abgr;
	}

	public void m_85045_(int level, boolean opaque) {
	}

	public void close() {
	}
}
