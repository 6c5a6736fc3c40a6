// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai;

public class Brain {
	public void m_147343_() {
	}
}
