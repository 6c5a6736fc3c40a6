// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster), written for the bliss mod; not the real library.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
	}

	/** A zombie walks to its target and hits it. */
	@Override
	protected void m_8099_() {
		// Minecraft's zombie has many more goals.
		f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
	}
}
