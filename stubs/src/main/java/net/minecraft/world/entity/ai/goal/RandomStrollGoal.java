// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;

/** Now and then (one tick in 120) walks to a random spot within 10 blocks across, at the mob's height, until there or at a wall. */
public class RandomStrollGoal extends Goal {
	private final PathfinderMob mob;
	private final double speed;

	public RandomStrollGoal(PathfinderMob mob, double speed) {
		this.mob = mob;
		this.speed = speed;
		m_7021_(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean m_8036_() {
		return mob.m_21573_().m_26571_() && mob.m_217043_().m_188503_(120) == 0;
	}

	@Override
	public boolean m_8045_() {
		// Stops at a wall here; Minecraft's goal stops only when the walk ends or something rides
		// the mob.
		return !mob.m_21573_().m_26571_() && !mob.f_19862_;
	}

	@Override
	public void m_8056_() {
		RandomSource random = mob.m_217043_();
		mob.m_21573_().m_26519_(mob.m_20185_() + random.m_188503_(21) - 10, mob.m_20186_(), mob.m_20189_() + random.m_188503_(21) - 10, speed);
	}

	@Override
	public void m_8041_() {
		mob.m_21573_().m_26573_();
	}
}
