package net.mcreator.bliss.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Blue Spike: an arrow-like projectile that cannot be picked up. It is removed
 * soon after it lands and leaves a particle trail while in flight.
 */
public class BlueSpikeEntity extends AbstractArrow
{
	public BlueSpikeEntity(EntityType<? extends BlueSpikeEntity> type,
		Level level)
	{
		super(type, level);
		// The spike is set unpickable in both constructors, so spikes built without a shooter
		// cannot be picked up either.
		f_36705_ = AbstractArrow.Pickup.DISALLOWED;
	}

	public BlueSpikeEntity(Level level, LivingEntity shooter)
	{
		super(GoodEndingContent.BLUE_SPIKE.get(), shooter, level);
		f_36705_ = AbstractArrow.Pickup.DISALLOWED;
		m_36781_(1.5);
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();
		// The age counts from spawn, not from landing. A spike that lands after ten ticks is
		// removed on its next tick.
		if (f_36703_ && f_19797_ > 10) // stuck spikes older than ten ticks are removed
			m_146870_();

		// a particle trail while in flight
		if (m_9236_().m_5776_() && !f_36703_)
			m_9236_().m_7106_(ParticleTypes.f_123745_,
				m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
	}

	@Override
	protected ItemStack m_7941_()
	{
		return ItemStack.f_41583_; // not recoverable
	}
}
