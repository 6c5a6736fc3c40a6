/*
 * Defines a water-bound monster: it paths with WaterBoundPathNavigation, and its move control
 * steers in three dimensions while in water but only creeps on land at 5% of its speed attribute.
 * On the client, each tick keeps animationState0 running, and the other tick hook calls
 * NeanOnEntityTickUpdateProcedure after the superclass step. init registers spawn placement with
 * no placement restriction and Mob's spawn rule, and m_6914_ leaves the space check to the level's
 * m_45784_.
 */
package net.mcreator.bliss.entity;

import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.procedures.NeanOnEntityTickUpdateProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class NeanEntity extends Monster {
	public final AnimationState animationState0 = new AnimationState();

	public NeanEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BlissModEntities.NEAN.get(), world);
	}

	public NeanEntity(EntityType<NeanEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 0;
		m_21557_(false);
		// Sets the WATER path type's malus to 0.0F.
		m_21441_(BlockPathTypes.WATER, 0.0F);
		this.f_21342_ = new MoveControl(this) {
			@Override
			public void m_8126_() {
				// While in water, each update adds 0.005 upward to the velocity before any
				// steering.
				if (NeanEntity.this.m_20069_())
					NeanEntity.this.m_20256_(NeanEntity.this.m_20184_().m_82520_(0, 0.005, 0));
				// Steers only while the operation is MOVE_TO and navigation reports not done.
				// Otherwise the else branch zeroes speed, vertical and forward input.
				if (this.f_24981_ == MoveControl.Operation.MOVE_TO && !NeanEntity.this.m_21573_().m_26571_()) {
					double dx = this.f_24975_ - NeanEntity.this.m_20185_();
					double dy = this.f_24976_ - NeanEntity.this.m_20186_();
					double dz = this.f_24977_ - NeanEntity.this.m_20189_();
					// Target yaw is atan2(dz, dx) in degrees minus 90. A target straight along +z
					// (dx 0, dz 1) gives 90 - 90 = 0, and one along +x gives -90.
					float f = (float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90;
					// Wanted-speed multiplier times the speed attribute, so 1.0 × 0.3 gives 0.3.
					float f1 = (float) (this.f_24978_ * NeanEntity.this.m_21051_(Attributes.f_22279_).m_22135_());
					// Turns at most 10 degrees per update toward f, then copies the yaw into
					// f_20883_ and f_20885_ so all three stay aligned.
					NeanEntity.this.m_146922_(this.m_24991_(NeanEntity.this.m_146908_(), f, 10));
					NeanEntity.this.f_20883_ = NeanEntity.this.m_146908_();
					NeanEntity.this.f_20885_ = NeanEntity.this.m_146908_();
					if (NeanEntity.this.m_20069_()) {
						NeanEntity.this.m_7910_((float) NeanEntity.this.m_21051_(Attributes.f_22279_).m_22135_());
						// Pitch is the negated angle between the rise dy and the horizontal
						// distance. dy 1 over a horizontal distance of 1 gives -45, which is then
						// wrapped, clamped to ±85 and approached at no more than 5 degrees per
						// update.
						float f2 = -(float) (Mth.m_14136_(dy, (float) Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI));
						f2 = Mth.m_14036_(Mth.m_14177_(f2), -85, 85);
						NeanEntity.this.m_146926_(this.m_24991_(NeanEntity.this.m_146909_(), f2, 5));
						// Forward input is f1 scaled by the cosine of the pitch: pitch 0 keeps all
						// of 0.3, and pitch 60 halves it to 0.15. Vertical input is f1 × dy, so dy
						// 2 gives 0.6.
						float f3 = Mth.m_14089_(NeanEntity.this.m_146909_() * (float) (Math.PI / 180.0));
						NeanEntity.this.m_21564_(f3 * f1);
						NeanEntity.this.m_21567_((float) (f1 * dy));
					} else {
						// On land the speed is f1 × 0.05, so 0.3 gives 0.015.
						NeanEntity.this.m_7910_(f1 * 0.05F);
					}
				} else {
					NeanEntity.this.m_7910_(0);
					NeanEntity.this.m_21567_(0);
					NeanEntity.this.m_21564_(0);
				}
			}
		};
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new WaterBoundPathNavigation(this, world);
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
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_().m_5776_()) {
			// Only the client drives the animation state, keyed to the entity's tick count
			// f_19797_.
			this.animationState0.m_246184_(true, this.f_19797_);
		}
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		NeanOnEntityTickUpdateProcedure.execute(this);
	}

	@Override
	public boolean m_6914_(LevelReader pLevel) {
		return pLevel.m_45784_(this);
	}

	/**
	 * Returns true whatever the position and level, and the locals read here have no effect on the
	 * result.
	 */
	public boolean m_6040_() {
		double x = this.m_20185_();
		double y = this.m_20186_();
		double z = this.m_20189_();
		Level world = this.m_9236_();
		Entity entity = this;
		return true;
	}

	@Override
	public boolean m_6063_() {
		double x = this.m_20185_();
		double y = this.m_20186_();
		double z = this.m_20189_();
		Level world = this.m_9236_();
		Entity entity = this;
		return false;
	}

	public static void init() {
		// Registers the NEAN spawn rule, so it must run after the entity type registration has
		// resolved.
		SpawnPlacements.m_21754_(BlissModEntities.NEAN.get(), SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mob::m_217057_);
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		// ForgeMod.SWIM_SPEED is set to 0.3, the same value as f_22279_.
		builder = builder.m_22268_(ForgeMod.SWIM_SPEED.get(), 0.3);
		return builder;
	}
}
