/*
 * An entity that floats with no physics and no gravity and hands its behaviour to GroundFear: each
 * server tick calls GroundFear.tick, and each hit from a player calls GroundFear.sink. A synced
 * float, reach, starts at 0 and is visible to clients.
 */
package net.mcreator.bliss.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class GroundEntity extends Entity {
	private static final EntityDataAccessor<Float> REACH = SynchedEntityData.m_135353_(GroundEntity.class, EntityDataSerializers.f_135029_);
	boolean stale;

	public GroundEntity(EntityType<? extends GroundEntity> type, Level level) {
		super(type, level);
		f_19794_ = true;
		m_20242_(true);
	}

	protected void m_8097_() { f_19804_.m_135372_(REACH, 0.0f); }
	public float reach() { return f_19804_.m_135370_(REACH); }
	public void setReach(float n) { f_19804_.m_135381_(REACH, n); }

	public Component m_7755_() { return Component.m_237113_("Gr0und"); }

	public void m_8119_() {
		super.m_8119_();
		if(!m_9236_().m_5776_()) GroundFear.tick(this);
	}

	/**
	 * Counts only player-caused damage on the server, for an entity that is not yet removed; such
	 * a hit sinks the entity instead of hurting it and returns true, and every other case returns
	 * false.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		if(!m_9236_().m_5776_() && !m_213877_() && source.m_7639_() instanceof Player) {
			GroundFear.sink(this, true);
			return true;
		} return false;
	}

	public boolean m_6087_() { return !m_213877_(); }
	public boolean m_6097_() { return true; }

	/**
	 * The argument is a squared distance, so the entity renders up to 200 blocks away.
	 */
	public boolean m_6783_(double dist) { return dist < 40000.0; }
	/**
	 * The culling box reaches 12 blocks out on each side and 70 blocks up, so the entity stays
	 * drawn while only the space above it is in view.
	 */
	public AABB m_6921_() { return m_20191_().m_82377_(12.0, 0.0, 12.0).m_82363_(0.0, 70.0, 0.0); }

	// Set when the entity is restored from save data
	protected void m_7378_(CompoundTag nbt) { stale = true; }
	protected void m_7380_(CompoundTag nbt) {}
}
