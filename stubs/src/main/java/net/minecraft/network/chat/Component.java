// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat), written for the bliss mod; not the real library.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent literal(String text) {
		return m_237113_(text);
	}
}
