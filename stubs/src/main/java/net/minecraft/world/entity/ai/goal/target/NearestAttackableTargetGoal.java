// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal.target), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Targets the nearest living entity of its type within the mob's follow range (a player only where it can be seen as an enemy). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private final Mob mob;
	private final Class<T> targetType;
	private final boolean mustSee;
	private LivingEntity target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
		this.mob = mob;
		this.targetType = targetType;
		this.mustSee = mustSee;
		m_7021_(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean m_8036_() {
		// Searches on every call; Minecraft's goal searches only about one time in ten by default.
		double range = mob.m_21133_(Attributes.f_22277_);
		target = null;
		for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(range), e -> e != mob && valid(e)))
			if (target == null || mob.m_20280_(e) < mob.m_20280_(target))
				target = e;
		return target != null;
	}

	@Override
	public boolean m_8045_() {
		LivingEntity current = mob.m_5448_();
		return current != null && current.m_9236_() == mob.m_9236_() && valid(current);
	}

	@Override
	public void m_8056_() {
		mob.m_6710_(target);
	}

	@Override
	public void m_8041_() {
		mob.m_6710_(null);
	}

	private boolean valid(LivingEntity e) {
		double range = mob.m_21133_(Attributes.f_22277_);
		return e.m_6084_() && mob.m_20280_(e) <= range * range && (!mustSee || mob.m_142582_(e)) && (!(e instanceof Player p) || p.canBeSeenAsEnemy());
	}
}
