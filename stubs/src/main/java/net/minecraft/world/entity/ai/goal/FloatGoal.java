// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	public FloatGoal(Mob mob) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
