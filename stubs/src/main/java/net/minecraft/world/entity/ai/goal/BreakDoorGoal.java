// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;

public class BreakDoorGoal extends Goal {
	public BreakDoorGoal(Mob mob, int breakTime, Predicate<Difficulty> difficulties) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
