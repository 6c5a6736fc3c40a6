/*
 * Runs a timed stalker encounter in the Beanland maze dimension. A per-player tick check rolls a
 * chance, sends a fog packet to that player's client and queues a countdown in PENDING. When the
 * countdown runs out, spawn places a TallEyesEntity ahead of the player. The entity follows its
 * target's floor and pathfinds toward it until its age reaches screechAt, then switches to breach
 * mode and moves straight through walls. If it reaches the player, it sends them to HiddelVoid and
 * disconnects them. A cooldown in the player's director data spaces out encounters, and entities
 * loaded from a save are refused.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Tall Eyes: a rare encounter in the Beanland maze. A red fog rolls in, then the entity
 * appears near the player and stalks them on their floor. After a while it screeches
 * and walks straight at the player, breaking the walls in its way. If it reaches the
 * player, they are sent to the void and disconnected.
 */
@Mod.EventBusSubscriber
public class TallEyes {
	public static final ResourceLocation ID =
			new ResourceLocation("bliss", "tall_eyes");
	/**
	 * A lookup by id only; the entity type itself is registered in TallEyesRegistry.
	 */
	public static final RegistryObject<EntityType<TallEyesEntity>> TALL_EYES =
			RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);
	public static final ResourceLocation SCREECH_ID =
			new ResourceLocation("bliss", "tall_eyes_screech");
	public static final RegistryObject<SoundEvent> SCREECH =
			RegistryObject.create(SCREECH_ID, ForgeRegistries.SOUND_EVENTS);

	/** ~10 s of fog before it starts to lift. */
	static final int FOG = 200;
	/**
	 * Extra ticks the client adds after FOG, during which the fog thins out.
	 */
	static final int FOG_FADE = 60;
	/**
	 * The screech delay is drawn from [SCREECH_MIN, SCREECH_MAX) ticks of entity age, i.e. 30 to
	 * 50 seconds.
	 */
	static final int SCREECH_MIN = 600;
	static final int SCREECH_MAX = 1000;
	/**
	 * Ticks of breach mode, 90 seconds, before the entity removes itself.
	 */
	static final int BREACH_MAX = 1800;
	/**
	 * Blocks moved per tick while breaching, i.e. 4 blocks per second.
	 */
	static final double BREACH_SPEED = 0.2;
	/** 30 min cooldown per player. */
	static final int COOLDOWN = 20 * 60 * 30;
	/**
	 * Probability per roll; a roll happens at most once every 600 ticks.
	 */
	static final double CHANCE = 0.06;
	/**
	 * Key of the cooldown counter in the player's director data.
	 */
	static final String CD = "tall_eyes_cd";

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class TallEyesRegistry {
		@SubscribeEvent
		public static void registerTallEyes(RegisterEvent event) {
			// Hitbox 0.7 wide and 3 tall, client tracking range 12, fire immune; the id string is
			// passed to build.
			event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper ->
					helper.register(ID, EntityType.Builder.m_20704_(TallEyesEntity::new, MobCategory.MONSTER)
							.m_20699_(0.7f, 3.0f).m_20702_(12).m_20719_().m_20712_(ID.toString())));
			// The event is registered as bliss:tall_eyes_screech, but its sound location uses the
			// bliss_extra namespace, so the sound definition is looked up there.
			event.register(ForgeRegistries.Keys.SOUND_EVENTS, helper ->
					helper.register(SCREECH_ID, SoundEvent.m_262824_(
							new ResourceLocation("bliss_extra", "tall_eyes_screech"))));
		}

		@SubscribeEvent
		public static void tallEyesAttributes(EntityAttributeCreationEvent event) {
			event.put(TALL_EYES.get(), TallEyesEntity.createAttributes().m_22265_());
		}

		@SubscribeEvent
		public static void registerTallEyesFog(FMLCommonSetupEvent event) {
			// The fog packet is registered during common setup so both sides know the message.
			BlissMod.addNetworkMessage(FogMessage.class, FogMessage::buffer, FogMessage::new, FogMessage::handler);
		}
	}

	public static class FogMessage {
		/**
		 * Fog length in ticks, before the client adds FOG_FADE.
		 */
		final int ticks;

		public FogMessage(int ticks) {
			this.ticks = ticks;
		}

		public FogMessage(FriendlyByteBuf buf) {
			this.ticks = buf.readInt();
		}

		public static void buffer(FogMessage msg, FriendlyByteBuf buf) {
			buf.writeInt(msg.ticks);
		}

		public static void handler(FogMessage msg, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			// Packet handlers run off the main thread, so the fog start is queued onto it. The
			// client-only call is wrapped so a server never loads TallEyesClient.
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
					() -> () -> TallEyesClient.fog(msg.ticks)));
			c.setPacketHandled(true);
		}
	}

	/** Maze floors are 7 blocks tall: floor k stands on y = 7k + 1. */
	static int floorOf(double y) {
		// Worked: y = 8.0 gives 7 floorDiv 7 = 1; y = 7.9 gives 6 floorDiv 7 = 0; y = 0.5 gives -1
		// floorDiv 7 = -1, because floorDiv rounds down for negatives.
		return Math.floorDiv((int) Math.floor(y) - 1, 7);
	}

	public static class TallEyesEntity extends Monster {
		/**
		 * Synced data, so clients can also tell whether the entity is in breach mode.
		 */
		static final EntityDataAccessor<Boolean> BREACH =
				SynchedEntityData.m_135353_(TallEyesEntity.class, EntityDataSerializers.f_135035_);

		/**
		 * The target player's id. The save override below writes none of these fields, and a
		 * reloaded entity is refused on load anyway.
		 */
		UUID target;
		int age;
		int screechAt;
		int breachT;
		/** age at which it caught the player; -1 until then */
		int kickAt = -1;

		public TallEyesEntity(EntityType<? extends TallEyesEntity> type, Level level) {
			super(type, level);
			// Marked persistent so it does not despawn on its own; its tick logic decides when it
			// goes.
			this.m_21530_();
		}

		public static AttributeSupplier.Builder createAttributes() {
			// 200 health, 0.2 movement speed, a follow range of 96 (12 × 8) and full knockback
			// resistance.
			return Monster.m_33035_()
					.m_22268_(Attributes.f_22276_, 200.0)
					.m_22268_(Attributes.f_22279_, 0.2)
					.m_22268_(Attributes.f_22277_, 12.0 * 8)
					.m_22268_(Attributes.f_22278_, 1.0);
		}

		@Override
		protected void m_8097_() {
			super.m_8097_();
			this.f_19804_.m_135372_(BREACH, false);
		}

		public boolean breaching() {
			return this.f_19804_.m_135370_(BREACH);
		}

		/** Shown as "Tall Eyes" unless it has a custom name. */
		@Override
		public Component m_7755_() {
			return this.m_8077_() ? super.m_7755_() : Component.m_237113_("Tall Eyes");
		}

		@Override
		public boolean m_6469_(DamageSource source, float amount) {
			// Damage without that tag is refused outright, so ordinary hits do nothing.
			if (!source.m_269533_(DamageTypeTags.f_268738_)) return false;
			return super.m_6469_(source, amount);
		}

		public boolean m_6785_(double distance) {
			return false;
		}

		@Override
		public boolean m_8028_() {
			return false;
		}

		@Override
		public boolean m_6094_() {
			return false;
		}

		@Override
		protected void m_8024_() {
			super.m_8024_();
			// All behaviour runs on the server only.
			if (!(this.m_9236_() instanceof ServerLevel level)) return;
			Player p = target == null ? null : level.m_46003_(target);
			// Removes itself if the target is gone, in another level, or the entity is outside the
			// maze. A reloaded entity with no target ends up here on its first tick.
			if (p == null || p.m_9236_() != level || level.m_46472_() != BeanlandMaze.MAZE) {
				this.m_146870_();
				return;
			}
			age++;
			// follow the player to their floor until it has caught them
			int pf = floorOf(p.m_20186_());
			int mf = floorOf(this.m_20186_());
			// The player's floor stands at pf * 7 + 1, so for pf = 2 it teleports to y = 15 and
			// keeps its x and z.
			if (pf != mf && kickAt < 0)
				this.m_6021_(this.m_20185_(), pf * 7 + 1, this.m_20189_());
			this.m_21563_().m_24960_(p, 30.0f, 30.0f);
			if (kickAt >= 0) return; // already caught: it stops acting
			if (!this.breaching()) {
				// Repaths every 10 ticks rather than every tick, at speed modifier 1.0.
				if (age % 10 == 0) this.m_21573_().m_5624_(p, 1.0);
				if (age >= screechAt)
					screech(level);
			} else {
				breach(level, p);
			}
			// close enough: the player is caught
			if (this.m_20270_(p) < 1.7f && p instanceof ServerPlayer sp)
				caught(level, sp);
		}

		void screech(ServerLevel level) {
			// The flag is set first so the next tick takes the breach branch. Stopping navigation
			// and turning off physics and gravity lets breach set the position directly, through
			// blocks.
			this.f_19804_.m_135381_(BREACH, true);
			this.m_21573_().m_26573_();
			this.f_19794_ = true;
			this.m_20242_(true);
			// A volume of 6 makes the screech carry far beyond the usual range.
			level.m_5594_(null, this.m_20183_(), SCREECH.get(), SoundSource.HOSTILE, 6.0f, 1.0f);
		}

		/** Walks straight at the player, breaking every breakable block in its way over
		 * the full height of the floor. Gives up after BREACH_MAX ticks. */
		void breach(ServerLevel level, Player p) {
			// Incremented before the check, so the entity gets BREACH_MAX breach ticks and is
			// discarded on tick 1801.
			if (++breachT > BREACH_MAX) {
				this.m_146870_();
				return;
			}
			// Base y of the entity's current floor; the sweep covers f + 1 to f + 6.
			int f = floorOf(this.m_20186_()) * 7;
			Vec3 to = new Vec3(p.m_20185_() - this.m_20185_(), 0, p.m_20189_() - this.m_20189_());
			// Stops when the player is within 0.01 blocks horizontally, which also avoids
			// normalizing a zero vector.
			if (to.m_82556_() < 1.0e-4) return;
			Vec3 step = to.m_82541_().m_82490_(BREACH_SPEED);
			double nx = this.m_20185_() + step.f_82479_, nz = this.m_20189_() + step.f_82481_;
			// The box is where the entity will be after this step, widened by 0.2 on x and z so
			// blocks at its edges are cleared too.
			AABB cell = this.m_20191_().m_82386_(step.f_82479_, 0, step.f_82481_).m_82377_(0.2, 0, 0.2);
			boolean broke = false;
			for (BlockPos b : BlockPos.m_121940_(
					BlockPos.m_274561_(cell.f_82288_, f + 1, cell.f_82290_),
					BlockPos.m_274561_(cell.f_82291_, f + 6, cell.f_82293_))) {
				var s = level.m_8055_(b);
				// Skips air, blocks with negative hardness, the dimension core and the two other
				// listed blocks.
				if (s.m_60795_() || s.m_60800_(level, b) < 0.0f || s.m_60713_(Blocks.f_50375_)
						|| s.m_60713_(DimensionCores.CORE.get())
						|| s.m_60713_(Blocks.f_152480_))
					continue;
				level.m_46953_(b, false, this); // no drops
				broke = true;
			}
			// The breaking sound plays only on every fourth tick that broke something.
			if (broke && breachT % 4 == 0)
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 1.5f, 0.5f);
			// y stays pinned to the floor's standing height, since gravity is off.
			this.m_6034_(nx, f + 1, nz);
			// atan2(dz, dx) minus 90 degrees turns the step into a yaw. A step toward +z gives 90
			// - 90 = 0, the yaw that faces +z.
			this.m_146922_((float) Math.toDegrees(Math.atan2(step.f_82481_, step.f_82479_)) - 90.0f);
			this.m_5618_(this.m_146908_());
		}

		void caught(ServerLevel level, ServerPlayer p) {
			// Marks the catch for the tick logic, which stops acting once kickAt is set.
			kickAt = age;
			level.m_5594_(null, p.m_20183_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 2.0f, 0.3f);
			HiddelVoid.arrive(p);
			// disconnect a few ticks later, if the player is still connected
			BlissMod.queueServerWork(3, () -> {
				if (!p.m_9232_())
					p.f_8906_.m_9942_(Component.m_237113_("Subl1m3 b3y0nd l0ss"));
			});
			this.m_146870_();
		}

		@Override
		public void m_7380_(CompoundTag tag) {
			super.m_7380_(tag);
		}
	}

	/** Ticks left before a queued Tall Eyes spawns, per player. */
	static final Map<UUID, Integer> PENDING = new HashMap<>();

	@SubscribeEvent
	public static void onTallEyesCheck(TickEvent.PlayerTickEvent event) {
		// Runs only at the end phase, for server players in the maze. Outside the maze nothing
		// runs, so pending counters and the cooldown pause there.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer p)
				|| !(p.m_9236_() instanceof ServerLevel level)
				|| level.m_46472_() != BeanlandMaze.MAZE) return;
		CompoundTag d = DimensionDirector.data(p);
		// a queued appearance counts down, then spawns
		Integer pend = PENDING.get(p.m_20148_());
		// A queued 40 counts down to 0 over 40 ticks and spawns on the next one, 41 ticks in. A
		// failed spawn is not retried.
		if (pend != null) {
			if (pend <= 0) {
				PENDING.remove(p.m_20148_());
				spawn(level, p);
			} else PENDING.put(p.m_20148_(), pend - 1);
			return;
		}
		// per-player cooldown
		int cd = d.m_128451_(CD);
		// The cooldown only counts down on maze ticks with nothing pending, so 30 minutes means 30
		// minutes spent in the maze.
		if (cd > 0) {
			d.m_128405_(CD, cd - 1);
			return;
		}
		// tickCount % 600 == 300 matches once per 30-second window. Spectators and players before
		// the glimpses phase never roll.
		if (p.f_19797_ % 600 != 300 || p.m_5833_()
				|| DimensionDirector.phase(p).ordinal() < DimensionDirector.Phase.GLIMPSES.ordinal()
				|| p.m_217043_().m_188500_() >= CHANCE)
			return; // a 6% roll every 30 s, from the glimpses phase on
		// Any Tall Eyes within 200 blocks prevents a new one.
		if (!level.m_45976_(TallEyesEntity.class, new AABB(p.m_20183_()).m_82400_(200)).isEmpty())
			return; // one at a time
		start(level, p);
		// The cooldown is set when the fog starts, so it applies even if spawn later finds no
		// spot.
		d.m_128405_(CD, COOLDOWN);
	}

	static void start(ServerLevel level, ServerPlayer p) {
		// Sends the fog to this player only.
		BlissMod.PACKET_HANDLER.send(
				PacketDistributor.PLAYER.with(() -> p), new FogMessage(FOG));
		PENDING.put(p.m_20148_(), 40); // spawns two seconds after the fog sets in
	}

	/**
	 * Returns true once an entity is added; returns false if creation fails or none of the 60
	 * tries finds three blocks of air.
	 */
	static boolean spawn(ServerLevel level, ServerPlayer p) {
		// on the player's floor, 10-18 blocks away within 70 degrees of where they face,
		// on a spot with three blocks of air
		int f = floorOf(p.m_20186_()) * 7;
		for (int attempt = 0; attempt < 60; attempt++) {
			// Yaw + 90 plus a random offset in [-70, 70) degrees, converted to radians.
			double a = Math.toRadians(p.m_146908_() + 90.0f + (p.m_217043_().m_188500_() - 0.5) * 140.0);
			double dd = 10.0 + p.m_217043_().m_188500_() * 8.0;
			// Subtracting pi/2 gives back yaw + offset, and (-sin, cos) of a yaw is the facing
			// direction. So yaw 0, offset 0 and dd 10 give (px, pz + 10), straight ahead.
			int x = Mth.m_14107_(p.m_20185_() - Math.sin(a - Math.PI / 2) * dd);
			int z = Mth.m_14107_(p.m_20189_() + Math.cos(a - Math.PI / 2) * dd);
			BlockPos b = new BlockPos(x, f + 1, z);
			if (!level.m_8055_(b).m_60795_() || !level.m_8055_(b.m_7494_()).m_60795_() || !level.m_8055_(b.m_6630_(2)).m_60795_())
				continue;
			TallEyesEntity e = TALL_EYES.get().m_20615_(level);
			if (e == null) return false;
			// Centred in the block and facing the same way as the player.
			e.m_7678_(x + 0.5, f + 1, z + 0.5, p.m_146908_(), 0);
			e.target = p.m_20148_();
			// 600 plus nextInt(400) gives an age of 600 to 999.
			e.screechAt = SCREECH_MIN + p.m_217043_().m_188503_(SCREECH_MAX - SCREECH_MIN);
			e.getPersistentData().m_128379_("bliss_director_ok", true);
			level.m_7967_(e);
			return true;
		}
		return false;
	}

	/** Tall Eyes never survives a reload: saved ones are dropped when they load. */
	@SubscribeEvent
	public static void onTallEyesLeftover(EntityJoinLevelEvent event) {
		// Only entities restored from disk are cancelled; fresh spawns pass through.
		if (event.loadedFromDisk() && event.getEntity() instanceof TallEyesEntity)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void tallEyesCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(
				Commands.m_82127_("blisstalleyes")
						.requires(c -> c.m_6761_(2))
						.executes(c -> {
							ServerPlayer p = c.getSource().m_81375_();
							if (p.m_9236_().m_46472_() != BeanlandMaze.MAZE) {
								c.getSource().m_81352_(Component.m_237113_("Solo en el laberinto de Beanland (/blissmaze)."));
								return 0;
							}
							// Starts the fog and countdown directly, skipping the chance roll, the
							// one-at-a-time check and the cooldown.
							start(p.m_284548_(), p);
							return 1;
						})
						.then(Commands.m_82127_("screech").executes(c -> {
							ServerPlayer p = c.getSource().m_81375_();
							// Forces every Tall Eyes within 96 blocks into breach mode at once.
							for (TallEyesEntity e : p.m_284548_().m_45976_(TallEyesEntity.class,
									new AABB(p.m_20183_()).m_82400_(96)))
								e.screech(p.m_284548_());
							return 1;
						})));
	}
}
