/*
 * Defines a pathfinding creature that cannot be harmed: the damage hook always returns false and
 * the invulnerability check answers true for every source. When a player causes the damage, the
 * server plays a sound. Two synced values, an infected flag and a takeover tick count that starts
 * at -1, are saved to NBT and restored from it. isTakingOver reports the 40-tick window in which
 * the count runs from 0 to 39. This class sets those values only to their defaults and on load, so
 * callers change them through setInfected and setTakeover.
 */
package net.mcreator.bliss.entity;

import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.procedures.TheCaretakerOnEntityTickUpdateProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TheCaretakerEntity extends PathfinderMob {
	private static final EntityDataAccessor<Boolean> INFECTED =
			SynchedEntityData.m_135353_(TheCaretakerEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> TAKEOVER =
			SynchedEntityData.m_135353_(TheCaretakerEntity.class, EntityDataSerializers.f_135028_);

	public TheCaretakerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BlissModEntities.THE_CARETAKER.get(), world);
	}

	public TheCaretakerEntity(EntityType<TheCaretakerEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 0;
		m_21557_(false);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(INFECTED, false);
		// -1 marks a takeover that has not started, which falls outside the window.
		this.f_19804_.m_135372_(TAKEOVER, -1);
	}

	public boolean isInfected() {
		return this.f_19804_.m_135370_(INFECTED);
	}

	public void setInfected(boolean infected) {
		this.f_19804_.m_135381_(INFECTED, infected);
	}

	public int getTakeover() {
		return this.f_19804_.m_135370_(TAKEOVER);
	}

	public void setTakeover(int ticks) {
		this.f_19804_.m_135381_(TAKEOVER, ticks);
	}

	public boolean isTakingOver() {
		int t = getTakeover();
		// For example, -1 gives false, 0 and 39 give true, and 40 gives false.
		return 0 <= t && t < 40;
	}

	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128379_("Infected", isInfected());
		nbt.m_128405_("Takeover", getTakeover());
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		super.m_7378_(nbt);
		setInfected(nbt.m_128471_("Infected"));
		// A missing "Takeover" key loads as -1, so the entity comes back outside the takeover
		// window.
		setTakeover(nbt.m_128441_("Takeover") ? nbt.m_128451_("Takeover") : -1);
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
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// Runs only on the server and only when the source's entity from m_7639_ is a Player. It
		// plays SoundEvents.f_12634_ at the block position with volume 0.9 and pitch 0.5, and the
		// null player argument lets every nearby player hear it.
		if (!this.m_9236_().m_5776_() && damagesource.m_7639_() instanceof Player) {
			this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12634_, SoundSource.HOSTILE, 0.9F, 0.5F);
		}
		// Returning false for every hit means this path never applies the damage.
		return false;
	}

	@Override
	public boolean m_6673_(DamageSource damagesource) {
		// Every damage source is reported as one the entity is invulnerable to.
		return true;
	}

	@Override
	public boolean m_5829_() {
		return false;
	}

	@Override
	public boolean m_6785_(double distanceToClosestPlayer) {
		// Returns false for any distance to the nearest player.
		return false;
	}

	@Override
	public boolean m_6128_() {
		return true;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		// The superclass tick runs first and the takeover procedure runs after it.
		TheCaretakerOnEntityTickUpdateProcedure.execute(this);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob's base builder and sets five attributes, including 100 for f_22276_ and
		// 12 for f_22281_.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 100);
		builder = builder.m_22268_(Attributes.f_22284_, 4);
		builder = builder.m_22268_(Attributes.f_22281_, 12);
		builder = builder.m_22268_(Attributes.f_22277_, 32);
		return builder;
	}

}
