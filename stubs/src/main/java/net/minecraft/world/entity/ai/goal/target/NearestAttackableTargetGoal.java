// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal.target), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
