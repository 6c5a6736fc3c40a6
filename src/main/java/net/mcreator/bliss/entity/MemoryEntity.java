/*
 * Defines a monster whose state is two values held in the synced entity data: a revealed flag and
 * a transform tick count. Both are also written to NBT under "Revealed" and "Transform" and read
 * back from it. While the entity is revealed and the count is below TRANSFORM_TICKS, the replaced
 * look and body-rotation controls skip their updates. Once revealed, the overridden death step
 * keeps its own count and then passes the entity to MemorySpiderEvents.riseFromCorpse. Nothing in
 * this class advances the transform count, so callers drive it through setTransform.
 */
package net.mcreator.bliss.entity;

import net.mcreator.bliss.custom.MemorySpiderEvents;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.procedures.MemoryTickProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class MemoryEntity extends Monster {
	private static final EntityDataAccessor<Boolean> REVEALED =
			SynchedEntityData.m_135353_(MemoryEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> TRANSFORM =
			SynchedEntityData.m_135353_(MemoryEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Phase boundaries in ticks, ordered 25 < 60 < 70, and TRANSFORM_TICKS closes the window in
	 * which isTransforming holds.
	 */
	public static final int HEAD_TURN_END = 25;
	public static final int GLITCH_END = 60;
	public static final int TRANSFORM_TICKS = 70;

	/**
	 * Builds the entity from the registered MEMORY type and reads nothing from the packet.
	 */
	public MemoryEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BlissModEntities.MEMORY.get(), world);
	}

	public MemoryEntity(EntityType<MemoryEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6F);
		f_21364_ = 0;
		m_21557_(false);
		m_21530_();
		// While isTransforming is true, m_8128_ does nothing, so the head stays where it was until
		// the window ends.
		this.f_21365_ = new LookControl(this) {
			@Override
			public void m_8128_() {
				if (!MemoryEntity.this.isTransforming()) {
					super.m_8128_();
				}
			}
		};
	}

	@Override
	protected BodyRotationControl m_7560_() {
		// Gates body rotation on the same test, so head and body both hold still during the
		// transform.
		return new BodyRotationControl(this) {
			@Override
			public void m_8121_() {
				if (!MemoryEntity.this.isTransforming()) {
					super.m_8121_();
				}
			}
		};
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// A fresh entity starts unrevealed at count 0, so it counts as transforming as soon as
		// setRevealed(true) is called with the count still at 0.
		this.f_19804_.m_135372_(REVEALED, false);
		this.f_19804_.m_135372_(TRANSFORM, 0);
	}

	public int getTransform() {
		return this.f_19804_.m_135370_(TRANSFORM);
	}

	public void setTransform(int ticks) {
		this.f_19804_.m_135381_(TRANSFORM, ticks);
	}

	public boolean isTransforming() {
		// For example, revealed with count 69 gives true and count 70 gives false, while an
		// unrevealed entity gives false at any count.
		return isRevealed() && getTransform() < TRANSFORM_TICKS;
	}

	/**
	 * Returns the tick count plus the fraction between ticks, capped at 70. Count 40 with
	 * partialTick 0.5 gives 40.5, count 69 with 0.8 gives 69.8, and outside the window it returns
	 * a flat 70, which reads as the finished state.
	 */
	public float transformTicks(float partialTick) {
		if (!isTransforming()) {
			return TRANSFORM_TICKS;
		}

		return Math.min(TRANSFORM_TICKS, getTransform() + partialTick);
	}

	public boolean isRevealed() {
		return this.f_19804_.m_135370_(REVEALED);
	}

	public void setRevealed(boolean revealed) {
		this.f_19804_.m_135381_(REVEALED, revealed);
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128379_("Revealed", isRevealed());
		nbt.m_128405_("Transform", getTransform());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		setRevealed(nbt.m_128471_("Revealed"));
		// A missing "Transform" key loads as TRANSFORM_TICKS rather than the default of 0, so the
		// entity comes back finished instead of replaying the transform.
		setTransform(nbt.m_128441_("Transform") ? nbt.m_128451_("Transform") : TRANSFORM_TICKS);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	protected SoundEvent m_7515_() {
		// All three sound hooks return null, so this entity supplies no sound events.
		return null;
	}

	@Override
	protected SoundEvent m_7975_(DamageSource ds) {
		return null;
	}

	@Override
	protected SoundEvent m_5592_() {
		return null;
	}

	@Override
	protected void m_6153_() {
		// An unrevealed entity takes the superclass death path unchanged.
		if (!isRevealed()) {
			super.m_6153_();
			return;
		}

		// When revealed, it counts f_20919_ itself. From 20 on, and only on the server while
		// m_213877_ is false, it calls riseFromCorpse and then removes itself as KILLED.
		this.f_20919_++;
		if (this.f_20919_ >= 20 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
			MemorySpiderEvents.riseFromCorpse(this);
			this.m_142687_(Entity.RemovalReason.KILLED);
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// The superclass step runs first and MemoryTickProcedure runs after it.
		MemoryTickProcedure.execute(this);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob's base builder and overrides five attributes, with three of them set to
		// 0.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 0);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

}
