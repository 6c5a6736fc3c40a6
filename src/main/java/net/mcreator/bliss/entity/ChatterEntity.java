/*
 * Defines a Monster with three procedure hooks and a spawn placement rule. On first spawn, m_6518_
 * keeps the superclass result and then runs ChatterOnInitialEntitySpawnProcedure; each m_6075_
 * call ends with ChatterOnEntityTickUpdateProcedure; and touching a player calls
 * ChatterPlayerCollidesWithThisEntityProcedure with no arguments. init ties natural spawning to
 * the ground, the MOTION_BLOCKING_NO_LEAVES heightmap and Mob::m_217057_, and it must be called
 * once BlissModEntities.CHATTER can be resolved.
 */
package net.mcreator.bliss.entity;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.procedures.ChatterOnEntityTickUpdateProcedure;
import net.mcreator.bliss.procedures.ChatterOnInitialEntitySpawnProcedure;
import net.mcreator.bliss.procedures.ChatterPlayerCollidesWithThisEntityProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ChatterEntity extends Monster {
	/**
	 * The message is ignored; the CHATTER type from BlissModEntities is what the typed constructor
	 * receives.
	 */
	public ChatterEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BlissModEntities.CHATTER.get(), world);
	}

	public ChatterEntity(EntityType<ChatterEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 0;
		m_21557_(false);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	/**
	 * The damage source has no effect on the choice; the sound is looked up by name in the Forge
	 * registry on every call.
	 */
	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	/**
	 * The procedure receives neither the player nor this entity, so whatever it does cannot depend
	 * on who touched whom; super runs first so the inherited contact handling still happens.
	 */
	@Override
	public void m_6123_(Player sourceentity) {
		super.m_6123_(sourceentity);
		ChatterPlayerCollidesWithThisEntityProcedure.execute();
	}

	/**
	 * The superclass result is captured before the procedure runs and returned unchanged, so the
	 * procedure can act on the entity but never replaces the SpawnGroupData; livingdata and tag
	 * may be null and are passed through as given.
	 */
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingdata, @Nullable CompoundTag tag) {
		SpawnGroupData retval = super.m_6518_(world, difficulty, reason, livingdata, tag);
		ChatterOnInitialEntitySpawnProcedure.execute(this);
		return retval;
	}

	/**
	 * The tick procedure always follows the inherited update, never precedes it.
	 */
	@Override
	public void m_6075_() {
		super.m_6075_();
		ChatterOnEntityTickUpdateProcedure.execute(this);
	}

	public static void init() {
		// Calls BlissModEntities.CHATTER.get(), so this cannot run before the entity type is
		// registered; the placement type ON_GROUND and the MOTION_BLOCKING_NO_LEAVES heightmap
		// choose candidate positions, and Mob::m_217057_ makes the final check.
		SpawnPlacements.m_21754_(BlissModEntities.CHATTER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::m_217057_);
	}

	/**
	 * Builds on Mob.m_21552_() with 0.3, 10, 0, 3 and 16; each m_22268_ call returns the builder
	 * it was called on.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
