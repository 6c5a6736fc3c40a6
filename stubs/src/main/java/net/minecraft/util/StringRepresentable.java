// Stand-in for Minecraft 1.20.1 (net.minecraft.util), written for the bliss mod; not the real library.
package net.minecraft.util;

public interface StringRepresentable {
	String m_7912_();
}
