/*
 * Defines a Monster subclass with two animation states and no per-tick procedure. m_8119_ runs the
 * inherited step and then, where m_9236_().m_5776_() is true, drives both states in the same way.
 * Construction routes through the typed constructor, which sets three fixed values after super.
 * Spawning uses NetworkHooks, sounds are registry lookups, and createAttributes supplies five base
 * attribute values.
 */
package net.mcreator.bliss.entity;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class ShyEntity extends Monster {
	/**
	 * Final and per instance. Within this class it is updated only in m_8119_.
	 */
	public final AnimationState animationState0 = new AnimationState();
	/**
	 * This is a second independent state, driven with the same arguments as animationState0.
	 */
	public final AnimationState animationState1 = new AnimationState();

	public ShyEntity(PlayMessages.SpawnEntity packet, Level world) {
		// The packet is discarded, and the type is taken from BlissModEntities.SHY.
		this(BlissModEntities.SHY.get(), world);
	}

	public ShyEntity(EntityType<ShyEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		// Assigned after super, so this 0 replaces the superclass's value.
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

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// The DamageSource argument has no effect on the result.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Both animation calls sit behind this one guard, so neither runs on the side where
		// m_5776_() is false.
		if (this.m_9236_().m_5776_()) {
			// The constant true and f_19797_ make the call independent of entity state.
			this.animationState0.m_246184_(true, this.f_19797_);
			// This gets the same arguments as the line above, so the two states are updated
			// together on every tick that passes the guard.
			this.animationState1.m_246184_(true, this.f_19797_);
		}
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Five distinct attributes are set on the Mob.m_21552_() builder, which is returned
		// unbuilt.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
