/*
 * Entity that syncs a stage, a shut tick count and a wounded flag to clients and holds extra
 * server-only fields. On the server its ticks and incoming hits go to Loss, and on clients both
 * return early. No data is written to or read from disk, so an instance loaded from a save only
 * sets stale for Loss to act on. Its render box and render distance are large so it stays drawn
 * from far away.
 */
package net.mcreator.bliss.custom;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

// Floating, non-colliding entity whose server-side behaviour is driven by Loss.
public class LossEntity extends Entity {
	private static final EntityDataAccessor<Integer> STAGE = SynchedEntityData
			.<Integer>m_135353_(LossEntity.class, EntityDataSerializers.f_135028_);

	// Tick count synced to clients.
	private static final EntityDataAccessor<Integer> SHUT = SynchedEntityData
			.<Integer>m_135353_(LossEntity.class, EntityDataSerializers.f_135028_);

	// Wounded flag synced to clients.
	private static final EntityDataAccessor<Boolean> WOUND = SynchedEntityData
			.<Boolean>m_135353_(LossEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Values for mode.
	 */
	public static final int NIGHT = 0, MORNING = 1, FINAL = 2;

	UUID owner;
	// Server-side state, not saved.
	int mode = NIGHT;
	long until;
	boolean leaving, tendrilsOut, stale;
	int leaveTicks;

	public LossEntity(EntityType<? extends LossEntity> type, Level level) {
		super(type, level);
		// No physics and no gravity, so it neither collides nor falls.
		this.f_19794_ = true;
		this.m_20242_(true);
	}

	protected void m_8097_() {
		// Stage starts at 1, not 0.
		this.f_19804_.m_135372_(STAGE, 1);
		this.f_19804_.m_135372_(SHUT, 0);
		this.f_19804_.m_135372_(WOUND, false);
	}

	public int stage() {
		return this.f_19804_.m_135370_(STAGE);
	}

	public void setStage(int stage) {
		this.f_19804_.m_135381_(STAGE, stage);
	}

	public int shut() {
		return this.f_19804_.m_135370_(SHUT);
	}

	public void setShut(int ticks) {
		this.f_19804_.m_135381_(SHUT, ticks);
	}

	public boolean wounded() {
		return this.f_19804_.m_135370_(WOUND);
	}

	public void setWound(boolean wound) {
		this.f_19804_.m_135381_(WOUND, wound);
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_("Loss");
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_())
			return;
		Loss.tickBell(this);
	}

	public boolean m_6469_(DamageSource source, float amount) {
		// Hits on the client, or after removal, do nothing; otherwise Loss decides whether the hit
		// counts.
		if (this.m_9236_().m_5776_() || this.m_213877_())
			return false;
		return Loss.onBellHit(this, source);
	}

	/**
	 * It can be picked only while not removed, which lets hits target it.
	 */
	public boolean m_6087_() {
		return !this.m_213877_();
	}

	public boolean m_6097_() {
		return true;
	}

	public boolean m_6783_(double distance) {
		// The argument is a squared distance, so 160000 allows rendering out to 400 blocks.
		return distance < 160000.0;
	}

	// Render box widened sideways and stretched far below the entity.
	public AABB m_6921_() {
		// Spreading 4 blocks in x and z and 110 blocks below keeps it drawn while anything hanging
		// under it is still in view.
		return this.m_20191_().m_82377_(4.0, 0.0, 4.0).m_82363_(0.0, -110.0, 0.0);
	}

	// Nothing is saved; an entity loaded from disk is marked stale.
	@Override
	protected void m_7378_(CompoundTag tag) {
		this.stale = true;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}
}
