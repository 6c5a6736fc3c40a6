// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** In water the mob swims up, rising a little each tick against gravity, so it stays at the top. */
public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		m_7021_(EnumSet.of(Flag.JUMP));
	}

	@Override
	public boolean m_8036_() {
		return mob.m_20069_();
	}

	@Override
	public void m_8037_() {
		Vec3 motion = mob.m_20184_();
		// Minecraft's goal jumps via jump control instead, also in lava.
		mob.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.12), motion.f_82481_);
	}
}
