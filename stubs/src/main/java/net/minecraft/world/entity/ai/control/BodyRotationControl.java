// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
	public BodyRotationControl(Mob mob) {
	}

	public void m_8121_() {
	}
}
