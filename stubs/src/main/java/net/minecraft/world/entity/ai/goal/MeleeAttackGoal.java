// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Walks to the mob's target and hits it while within reach, at most once a second, also across restarts; one that doesn't follow unseen stops where its walk ends. */
public class MeleeAttackGoal extends Goal {
	private final PathfinderMob mob;
	private final double speed;
	private final boolean followWithoutSight;
	/**
	 * Kept across stop and start here; Minecraft's goal clears its attack wait on each start.
	 */
	private long lastAttack = Long.MIN_VALUE / 2;

	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followWithoutSight) {
		this.mob = mob;
		this.speed = speed;
		this.followWithoutSight = followWithoutSight;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean m_8036_() {
		LivingEntity target = mob.m_5448_();
		return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_()
				&& !(target instanceof Player player && (player.m_5833_() || player.m_7500_()));
	}

	@Override
	public boolean m_8045_() {
		return m_8036_() && (followWithoutSight || !mob.m_21573_().m_26571_());
	}

	@Override
	public void m_8056_() {
		mob.m_21573_().m_5624_(mob.m_5448_(), speed);
		mob.m_21561_(true);
	}

	@Override
	public void m_8041_() {
		mob.m_21561_(false);
		mob.m_21573_().m_26573_();
	}

	@Override
	public void m_8037_() {
		LivingEntity target = mob.m_5448_();
		if (target == null)
			return;
		mob.m_21563_().m_24960_(target, 30, 30);
		mob.m_21573_().m_5624_(target, speed);
		long time = mob.m_9236_().m_46467_();
		double reach = mob.m_20205_() * 2.0 * mob.m_20205_() * 2.0 + target.m_20205_();
		if (time - lastAttack >= 20 && mob.m_20280_(target) <= reach) {
			lastAttack = time;
			mob.m_6674_(InteractionHand.MAIN_HAND);
			mob.m_7327_(target);
		}
	}
}
