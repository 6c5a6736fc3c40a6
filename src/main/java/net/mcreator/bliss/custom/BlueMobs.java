package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/*
 * Blue mobs (the bliss:blue_mob effect, infinite duration): an eligible
 * Overworld mob finished off by a blue sword is corrupted instead of dying.
 * Blue mobs hunt players, ignore most damage and get per-type behaviour.
 */
@Mod.EventBusSubscriber
public class BlueMobs {
	// Holder for the effect registered in BlueMobRegistry.
	public static final RegistryObject<MobEffect> BLUE = RegistryObject.create(new ResourceLocation("bliss", "blue_mob"), ForgeRegistries.MOB_EFFECTS);

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class BlueMobRegistry {
		@SubscribeEvent
		public static void registerBlueMob(RegisterEvent event) {
			// The effect is an anonymous subclass with no overrides; all blue behaviour lives in
			// this class's event handlers.
			event.register(ForgeRegistries.Keys.MOB_EFFECTS, helper -> helper.register(new ResourceLocation("bliss", "blue_mob"), new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {
			}));
		}
	}

	// Whether blue creeper explosions break blocks. Default off.
	public static final GameRules.Key<GameRules.BooleanValue> CREEPER_GRIEFING = GameRules.m_46189_("blissBlueCreeperGriefing", GameRules.Category.MOBS, GameRules.BooleanValue.m_46250_(false));

	// Game rule blissHurtCorrupted, default off.
	public static final GameRules.Key<GameRules.BooleanValue> HURT_CORRUPTED =
			GameRules.m_46189_("blissHurtCorrupted", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));

	private static final UUID SPEED_ID = UUID.fromString("6d2b0a1e-7a3c-4b4e-9b1f-1b1e5c0b10e1");

	public static boolean isBlue(Entity entity) {
		// The isPresent check keeps this false until the effect is registered, rather than failing
		// in get().
		return entity instanceof LivingEntity living && BLUE.isPresent() && living.m_21023_(BLUE.get());
	}

	// Non-player mobs in the Overworld, excluding armor stands, bosses, the
	// warden and this mod's own entities.
	static boolean eligible(LivingEntity e) {
		if (!(e instanceof Mob) || e instanceof Player || e instanceof ArmorStand
				|| e instanceof WitherBoss || e instanceof EnderDragon || e instanceof Warden)
			return false;
		if (e.m_9236_().m_46472_() != Level.f_46428_)
			return false;
		var key = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
		// A null key counts as not eligible. Mobs in the bliss namespace never turn blue.
		return key != null && !key.m_135827_().equals("bliss");
	}

	// Blue mobs only die to allowed player damage or the two exempt damage
	// types; otherwise the death is cancelled and they heal to full. An eligible
	// mob killed by a player holding a blue sword is corrupted instead.
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onBlueKill(LivingDeathEvent event) {
		// Runs at HIGH priority, ahead of normal-priority death listeners, so a cancelled death is
		// settled before they see it.
		LivingEntity e = event.getEntity();
		if (!(e.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		if (isBlue(e)) {
			if (!byPlayerAllowed(e, event.getSource())
					&& !event.getSource().m_276093_(DamageTypes.f_268724_)
					&& !event.getSource().m_276093_(DamageTypes.f_286979_)) {
				// Cancelling alone would leave the mob alive at zero health; the heal below keeps
				// it alive.
				event.setCanceled(true);
				e.m_21153_(e.m_21233_());
			}
			return;
		}
		if (event.getSource().m_7639_() instanceof Player player && RedContent.isBlueSword(player.m_21205_()) && eligible(e)) {
			event.setCanceled(true);
			// Healed before corrupt() so the mob comes back at full health.
			e.m_21153_(e.m_21233_());
			corrupt(level, (Mob) e);
		}
	}

	/**
	 * Turns a mob blue: applies the infinite effect and syncs it to clients,
	 * makes the mob persistent, plays the corruption particles and sound, and
	 * replaces its goals.
	 */
	public static void corrupt(ServerLevel level, Mob mob) {
		// Duration -1 is infinite; the last three flags keep it non-ambient, without particles and
		// without an icon.
		MobEffectInstance effect = new MobEffectInstance(BLUE.get(), -1, 0, false, false, false);
		mob.m_7292_(effect);
		// Sends the effect to clients, so client-side checks of the blue effect also see it.
		level.m_7726_().m_8445_(mob, new ClientboundUpdateMobEffectPacket(mob.m_19879_(), effect));
		mob.m_21530_();
		level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + mob.m_20206_() * 0.5,
				mob.m_20189_(), 80, mob.m_20205_() * 0.5, mob.m_20206_() * 0.5, mob.m_20205_() * 0.5, 0.02);
		level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 0.8f, 1.6f);
		setup(mob);
	}

	// Goals are not saved, so blue mobs get theirs back when they load.
	@SubscribeEvent
	public static void onBlueJoin(EntityJoinLevelEvent event) {
		// Client-side joins are skipped; goals only run on the server.
		if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob && isBlue(mob)) {
			setup(mob);
		}
	}

	// Blue mobs ignore all damage except allowed player damage and the two
	// exempt damage types.
	@SubscribeEvent
	public static void onBlueAttacked(LivingAttackEvent event) {
		if (isBlue(event.getEntity()) && !byPlayerAllowed(event.getEntity(), event.getSource())
				&& !event.getSource().m_276093_(DamageTypes.f_268724_)
				&& !event.getSource().m_276093_(DamageTypes.f_286979_)) {
			event.setCanceled(true);
		}
	}

	// Player damage counts only where CorruptDamage allows it in this level.
	private static boolean byPlayerAllowed(LivingEntity e, DamageSource source) {
		// Only the killing or attacking entity being a player counts; the direct source can be a
		// projectile.
		return source.m_7639_() instanceof Player
				&& CorruptDamage.allowed(e.m_9236_());
	}

	// Players can't interact with blue mobs, except blue pigs.
	@SubscribeEvent
	public static void onBlueInteract(PlayerInteractEvent.EntityInteract event) {
		if (isBlue(event.getTarget()) && !(event.getTarget() instanceof Pig)) {
			event.setCanceled(true);
			// FAIL also stops the interaction from falling through to the other hand.
			event.setCancellationResult(InteractionResult.FAIL);
		}
	}

	static void setup(Mob mob) {
		// Speed boost: +80% for pigs, +35% for everything else.
		AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
		// setup() runs on every load, but attribute modifiers are saved. The UUID check stops the
		// bonus from stacking. MULTIPLY_BASE adds base × amount: a base speed of 0.25 gains 0.2 on
		// a pig and 0.0875 on anything else.
		if (speed != null && speed.m_22111_(SPEED_ID) == null) {
			speed.m_22125_(new AttributeModifier(SPEED_ID, "bliss blue", (mob instanceof Pig) ? 0.8 : 0.35, AttributeModifier.Operation.MULTIPLY_BASE));
		}
		// Blue mobs only ever target players.
		mob.f_21346_.m_262460_(g -> true);
		mob.f_21346_.m_25352_(0, new NearestAttackableTargetGoal<>(mob, Player.class, false));

		if (mob instanceof Zombie zombie && zombie.m_6095_() == EntityType.f_20501_) {
			// Plain zombies open and break any door.
			if (zombie.m_21573_() instanceof GroundPathNavigation nav) {
				nav.m_26477_(true);
			}
			// Requires 60 ticks of breaking. The predicate accepts every difficulty.
			zombie.f_21345_.m_25352_(1, new BreakDoorGoal(zombie, 60, d -> true));
		} else if (mob instanceof Skeleton skeleton) {
			// Skeletons drop their bow goals and throw spikes instead.
			skeleton.f_21345_.m_262460_(g -> true);
			skeleton.f_21345_.m_25352_(0, new FloatGoal(skeleton));
			skeleton.f_21345_.m_25352_(1, new SpikeGoal(skeleton));
			skeleton.f_21345_.m_25352_(5, new RandomLookAroundGoal(skeleton));
		} else if (mob instanceof Spider spider && spider.m_6095_() == EntityType.f_20479_) {
			// Plain spiders get a melee goal that keeps attacking in daylight;
			// their leaps are handled in onBlueTick.
			spider.f_21345_.m_262460_(g -> g instanceof MeleeAttackGoal);
			spider.f_21345_.m_25352_(2, new MeleeAttackGoal(spider, 1.1, true));
		} else {
			// Hostile mobs keep their own attacks (piglins, hoglins and zoglins
			// excepted); everything else is stripped and given a blue melee attack.
			boolean ownWeapons = mob instanceof Enemy
					&& !(mob instanceof AbstractPiglin) && !(mob instanceof Hoglin) && !(mob instanceof Zoglin);
			if (ownWeapons) {
				// Returns before the goal and brain wipe, so these mobs keep their vanilla AI
				// apart from the new target goal.
				return;
			}
			mob.f_21345_.m_262460_(g -> true);
			// Brain-driven mobs are also cleared of behaviours, so only the goals added here drive
			// them.
			mob.m_6274_().m_147343_();
			mob.f_21345_.m_25352_(0, new FloatGoal(mob));
			if (mob instanceof Chicken) {
				// Chickens get no melee attack; they throw eggs from the tick handler.
			} else {
				float damage = (mob instanceof Cow) ? 4.0F : 3.0F;
				float knock = (mob instanceof Cow) ? 2.0F : 0.5F;
				mob.f_21345_.m_25352_(2, new BlueAttackGoal(mob, (mob instanceof Pig) ? 1.4 : 1.2, damage, knock));
				// Villagers can open doors to reach their target.
				if (mob instanceof Villager villager) {
					if (villager.m_21573_() instanceof GroundPathNavigation nav) {
						nav.m_26477_(true);
					}
					villager.f_21345_.m_25352_(1, new OpenDoorGoal(villager, false));
				}
			}
		}
	}

	/** Chases the target and hits it with knockback once a second when in reach. */
	static class BlueAttackGoal extends Goal {
		private final Mob mob;

		private final double speed;

		private final float damage;

		private final float knock;

		private int cooldown;

		private int repath;

		BlueAttackGoal(Mob mob, double speed, float damage, float knock) {
			this.mob = mob;
			this.speed = speed;
			this.damage = damage;
			this.knock = knock;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean m_8036_() {
			LivingEntity t = mob.m_5448_();
			// Not while ridden by a player or while heading to ring a bell.
			return t != null && t.m_6084_() && !(mob.m_146895_() instanceof Player)
					&& !mob.getPersistentData().m_128441_(BELL);
		}

		/**
		 * Uses the same test as canUse, so the goal also stops when a player mounts the mob or a
		 * bell is pending.
		 */
		public boolean m_8045_() {
			return m_8036_();
		}

		public void m_8041_() {
			// Stops navigation so the mob doesn't keep walking to a target it has dropped.
			mob.m_21573_().m_26573_();
		}

		public void m_8037_() {
			LivingEntity t = mob.m_5448_();
			if (t == null)
				return;
			mob.m_21563_().m_24960_(t, 30f, 30f);
			// Re-path every 8 ticks so the chase follows a moving target.
			if (++repath % 8 == 0) {
				mob.m_21573_().m_5624_(t, speed);
			}
			if (cooldown > 0)
				cooldown--;
			double reach = mob.m_20205_() * 2.0f * mob.m_20205_() * 2.0f + t.m_20205_();
			if (cooldown <= 0 && mob.m_20280_(t) <= Math.max(reach, 2.6)) {
				// Set to 20 ticks: at most one hit per second.
				cooldown = 20;
				mob.m_6674_(InteractionHand.MAIN_HAND);
				// Mobs without an attack damage attribute deal the fixed damage.
				if (mob.m_21051_(Attributes.f_22281_) != null)
					mob.m_7327_(t);
				else
					t.m_6469_(mob.m_269291_().m_269333_(mob), damage);
				if (knock > 0)
					t.m_147240_(knock, mob.m_20185_() - t.m_20185_(), mob.m_20189_() - t.m_20189_());
			}
		}
	}

	/** Blue skeletons: keep their distance from the target and throw spikes at it. */
	static class SpikeGoal extends Goal {
		private final Skeleton mob;

		private int cooldown;

		SpikeGoal(Skeleton mob) {
			this.mob = mob;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean m_8036_() {
			// There is no separate canContinueToUse, so the goal ends once the target is gone or
			// dead.
			return mob.m_5448_() != null && mob.m_5448_().m_6084_();
		}

		public void m_8041_() {
			// Clears the aggressive pose that tick() sets.
			mob.m_21561_(false);
		}

		public void m_8037_() {
			LivingEntity t = mob.m_5448_();
			if (t == null)
				return;
			mob.m_21561_(true);
			mob.m_21563_().m_24960_(t, 30f, 30f);
			double d = mob.m_20270_(t);
			// Far away or out of sight: close in. Too close: back off.
			// Otherwise hold position.
			if (d > 13.0 || !mob.m_142582_(t)) {
				mob.m_21573_().m_5624_(t, 1.1);
			} else if (d < 6.0) {
				// The retreat point is 4 blocks from the skeleton, straight away from the target.
				Vec3 away = mob.m_20182_().m_82546_(t.m_20182_()).m_82541_().m_82490_(4.0).m_82549_(mob.m_20182_());
				mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.1);
			} else
				mob.m_21573_().m_26573_();
			// The pre-decrement fires on the first tick, since cooldown starts at 0. After that,
			// throws come every 15 ticks, only in sight and under 20 blocks.
			if (--cooldown > 0 || !mob.m_142582_(t) || d >= 20.0)
				return;
			cooldown = 15;
			BlueSpikeEntity spike = new BlueSpikeEntity(mob.m_9236_(), mob);
			spike.m_36781_(3.0);
			double dx = t.m_20185_() - mob.m_20185_();
			double dz = t.m_20189_() - mob.m_20189_();
			double dy = t.m_20227_(0.33) - spike.m_20186_();
			// Lift grows with horizontal distance: a target 10 blocks away is aimed 1.2 blocks
			// higher. Speed 2.0, inaccuracy 4.0.
			spike.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.12, dz, 2.0f, 4.0f);
			mob.m_9236_().m_7967_(spike);
			mob.m_5496_(SoundEvents.f_12382_, 1.0f, 0.6f);
		}
	}

	// Persistent data keys for the per-type behaviour below.
	private static final String COOLDOWN = "bliss_blue_cooldown", BELL = "bliss_blue_bell", EGG = "bliss_blue_egg",
			NEXT = "bliss_blue_next";

	@SubscribeEvent
	public static void onBlueTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof Mob mob) || !(mob.m_9236_() instanceof ServerLevel level) || !isBlue(mob))
			return;
		// The despawn check runs once a second, staggered by each mob's own tick count.
		if (mob.f_19797_ % 20 == 0 && despawn(level, mob))
			return;
		LivingEntity target = mob.m_5448_();
		CompoundTag data = mob.getPersistentData();
		long now = level.m_46467_();
		if (mob instanceof Creeper creeper) {
			// An unset key reads 0, so creepers that never exploded are not held back. The
			// cooldown is written in onBlueExplosion.
			if (now < data.m_128454_(COOLDOWN))
				creeper.m_32283_(-1); // still cooling off: reset the fuse
		} else if (mob instanceof Chicken chicken)
			chicken(level, chicken, target, now);
		else if (mob instanceof Sheep sheep)
			sheep(level, sheep, target, now);
		else if (mob instanceof Pig pig)
			pig(level, pig);
		else if (mob instanceof Villager villager)
			villager(level, villager, target, now);
		else if (mob instanceof EnderMan enderman)
			enderman(level, enderman, target, now);
		else
			// Spiders leap at a target 3 to 14 blocks away when on the ground,
			// against a wall or climbing.
			if (mob instanceof Spider spider && target != null && now >= data.m_128454_(NEXT)) {
				double d = spider.m_20270_(target);
				if (d > 3.0 && d < 14.0 && (spider.m_20096_() || spider.f_19862_ || spider.m_6147_())) {
					Vec3 to = target.m_20182_().m_82520_(0, 0.6, 0)
							.m_82546_(spider.m_20182_()).m_82541_();
					spider.m_20334_(to.f_82479_ * 1.2, 0.55 + Math.max(0, to.f_82480_) * 0.5,
							to.f_82481_ * 1.2);
					// Marks the velocity as changed so the leap is sent to clients.
					spider.f_19864_ = true;
					// The next leap comes 50 to 79 ticks later.
					data.m_128356_(NEXT, now + 50 + level.m_213780_().m_188503_(30));
				}
			}
	}

	// Blue mobs vanish in peaceful, beyond 128 blocks from every player, and
	// now and then beyond 32 blocks.
	private static boolean despawn(ServerLevel level, Mob mob) {
		// -1 means no distance limit; null only when the level has no matching player.
		Player near = level.m_45930_(mob, -1.0); // nearest
		// Distances are squared throughout: 16384 = 128², 1024 = 32².
		double d = near == null ? Double.MAX_VALUE : near.m_20280_(mob);
		if (level.m_46791_() == Difficulty.PEACEFUL || d > 16384 /* 128 */) {
			mob.m_146870_();
			return true;
		}
		// A 1-in-40 roll on a check made every 20 ticks removes a mob beyond 32 blocks after about
		// 40 seconds on average.
		if (d > 1024 /* 32 */ && level.m_213780_().m_188503_(40) == 0) {
			mob.m_146870_();
			return true;
		}
		return false;
	}

	// Blue chickens fly in a circle above their target and throw eggs at it.
	private static void chicken(ServerLevel level, Chicken chicken, LivingEntity target, long now) {
		chicken.m_20242_(target != null); // no gravity while it has a target
		if (target == null)
			return;
		// Angle step 0.05 per tick gives one lap in about 126 ticks. Adding the entity id spreads
		// several chickens around the circle.
		double a = now * 0.05 + chicken.m_19879_();
		Vec3 hover = target.m_20182_().m_82520_(Math.cos(a) * 3.0, 4.0, Math.sin(a) * 3.0);
		Vec3 v = hover.m_82546_(chicken.m_20182_()).m_82490_(0.08);
		// Caps the speed at 0.45 per tick. Below that, it moves 8% of the gap to the hover point
		// each tick.
		if (v.m_82553_() > 0.45)
			v = v.m_82541_().m_82490_(0.45);
		chicken.m_20256_(v);
		chicken.m_21563_().m_24960_(target, 30f, 30f);
		CompoundTag data = chicken.getPersistentData();
		if (now >= data.m_128454_(NEXT) && chicken.m_142582_(target)) {
			// At most one egg every 30 ticks, and only with line of sight.
			data.m_128356_(NEXT, now + 30);
			ThrownEgg egg = new ThrownEgg(level, chicken);
			// The tag marks the egg for onBlueEgg; untagged eggs behave normally.
			egg.getPersistentData().m_128379_(EGG, true);
			double dx = target.m_20185_() - chicken.m_20185_();
			double dz = target.m_20189_() - chicken.m_20189_();
			egg.m_6686_(dx, target.m_20227_(0.5) - egg.m_20186_(), dz, 1.3f, 2.0f);
			level.m_7967_(egg);
			chicken.m_5496_(SoundEvents.f_11752_, 1.0f, 0.5f);
		}
	}

	// Blue eggs hurt any non-blue living entity they hit and then break
	// without the usual impact handling.
	@SubscribeEvent
	public static void onBlueEgg(ProjectileImpactEvent event) {
		if (!(event.getProjectile() instanceof ThrownEgg egg) || !egg.getPersistentData().m_128471_(EGG)
				|| egg.m_9236_().m_5776_())
			return;
		// Cancelling skips vanilla impact handling, so no chicks spawn.
		event.setCanceled(true);
		if (event.getRayTraceResult() instanceof EntityHitResult ehr
				&& ehr.m_82443_() instanceof LivingEntity victim && !isBlue(victim)) {
			victim.m_6469_(egg.m_269291_().m_269390_(egg, egg.m_19749_()), 3.0f);
		}
		// Event 3 plays the egg-break particles on clients.
		egg.m_9236_().m_7605_(egg, (byte) 3);
		egg.m_146870_();
	}

	// Blue sheep eat away up to three blocks under a nearby grounded target.
	private static void sheep(ServerLevel level, Sheep sheep, LivingEntity target, long now) {
		CompoundTag data = sheep.getPersistentData();
		// Range 6.25 is 2.5² (squared distance). The target must be on the ground, and the sheep
		// checks every 40 ticks.
		if (target == null || now < data.m_128454_(NEXT) || sheep.m_20280_(target) > 6.25
				|| !target.m_20096_()) return;
		data.m_128356_(NEXT, now + 40);
		BlockPos below = target.m_20183_().m_7495_();
		boolean ate = false;
		for (int k = 0; k < 3; k++) { // stop at the first block that isn't edible
			BlockPos p = below.m_6625_(k);
			BlockState s = level.m_8055_(p);
			if (s.m_204336_(BlockTags.f_144274_) || s.m_60713_(Blocks.f_50440_)
					|| s.m_60713_(Blocks.f_49992_) || s.m_60713_(Blocks.f_49994_)) {
				// Breaks without drops.
				level.m_46961_(p, false); ate = true;
			} else break;
		}
		if (ate) level.m_7605_(sheep, (byte) 10); // eating animation
	}

	// A blue pig ridden by a player bolts for the nearest of two target blocks
	// within range (f_49991_ counts as half as far), rescanning every 2 seconds.
	private static void pig(ServerLevel level, Pig pig) {
		if (!(pig.m_146895_() instanceof Player)) return;
		CompoundTag data = pig.getPersistentData();
		if (pig.f_19797_ % 40 == 0 || !data.m_128441_("bliss_blue_goal")) {
			BlockPos food = null;
			BlockPos c = pig.m_20183_();
			double best = Double.MAX_VALUE;
			// The scan covers 41 × 10 × 41 positions around the pig; one is 3 blocks above and six
			// below.
			for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-20, -6, -20), c.m_7918_(20, 3, 20))) {
				BlockState s = level.m_8055_(p);
				if (!s.m_60713_(Blocks.f_49991_) && !s.m_60713_(Blocks.f_49990_)) continue;
				// d is a squared distance, halved for f_49991_.
				double d = p.m_123331_(c) * (s.m_60713_(Blocks.f_49991_) ? 0.5 : 1.0);
				// The iterator reuses one mutable position, so the match is copied before it is
				// kept.
				if (d < best) { best = d; food = p.m_7949_(); }
			}
			// Nothing found keeps the previous goal, if any.
			if (food != null) data.m_128356_("bliss_blue_goal", food.m_121878_());
		}
		if (data.m_128441_("bliss_blue_goal")) {
			BlockPos goal = BlockPos.m_122022_(data.m_128454_("bliss_blue_goal"));
			// Speed 2.2 is the navigation speed multiplier.
			pig.m_21573_().m_26519_(goal.m_123341_() + 0.5, goal.m_123342_(), goal.m_123343_() + 0.5, 2.2);
		}
	}

	// Blue villagers with a target look for a bell nearby, walk to it and ring
	// it, which sets every hostile or blue mob within 48 blocks on a player target.
	private static void villager(ServerLevel level, Villager villager, LivingEntity target, long now) {
		CompoundTag data = villager.getPersistentData();
		if (target == null)
			return;
		// The scan covers 49 × 13 × 49 positions. It runs only with no bell stored, once the retry
		// time has passed, and on every 40th tick.
		if (!data.m_128441_(BELL) && now >= data.m_128454_(NEXT) && villager.f_19797_ % 40 == 0) {
			BlockPos c = villager.m_20183_(), found = null;
			for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-24, -6, -24), c.m_7918_(24, 6, 24)))
				if (level.m_8055_(p).m_60734_() instanceof BellBlock) {
					// Copied, because the iterator reuses one mutable position. The first bell
					// found is kept, not the nearest.
					found = p.m_7949_();
					break;
				}
			if (found != null)
				data.m_128356_(BELL, found.m_121878_());
			else
				data.m_128356_(NEXT, now + 400); // no bell nearby: try again later
		}
		if (!data.m_128441_(BELL))
			return;
		BlockPos bell = BlockPos.m_122022_(data.m_128454_(BELL));
		// The stored position is checked every tick, so a broken or replaced bell is dropped.
		if (!(level.m_8055_(bell).m_60734_() instanceof BellBlock)) {
			data.m_128473_(BELL);
			return;
		} // bell is gone
		// Within 2.8 blocks of the bell's centre (squared). Further away, the villager repaths
		// every 10 ticks.
		if (villager.m_20275_(bell.m_123341_() + 0.5, bell.m_123342_(), bell.m_123343_() + 0.5) > 2.8 * 2.8) {
			if (villager.f_19797_ % 10 == 0)
				villager.m_21573_().m_26519_(bell.m_123341_() + 0.5, bell.m_123342_(), bell.m_123343_() + 0.5, 1.3);
			return;
		}
		((BellBlock) level.m_8055_(bell).m_60734_()).m_152188_(villager, level, bell, null);
		for (Mob m : level.m_6443_(Mob.class, new AABB(bell).m_82400_(48),
				mm -> mm instanceof Enemy || isBlue(mm))) {
			if (target instanceof Player) {
				m.m_6710_(target);
			}
		}
		// Clearing BELL lets BlueAttackGoal run again. The next bell search waits 1200 ticks.
		data.m_128473_(BELL);
		data.m_128356_(NEXT, now + 1200);
	}

	// Blue endermen teleport behind their target, pick up blocks they stand on
	// and throw carried blocks at the target.
	private static void enderman(ServerLevel level, EnderMan enderman, LivingEntity target, long now) {
		if (target == null)
			return;
		CompoundTag data = enderman.getPersistentData();
		// Every 80 ticks, staggered by entity id.
		if (now % 80 == enderman.m_19879_() % 80 && enderman.m_20270_(target) > 4 && enderman.m_20270_(target) < 40) {
			// The point is 2.5 blocks behind the target, along its horizontal facing, at the
			// target's height.
			Vec3 behind = target.m_20182_().m_82546_(target.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.5));
			enderman.m_20984_(behind.f_82479_, target.m_20186_(), behind.f_82481_, true);
		}
		if (now < data.m_128454_(NEXT))
			return;
		BlockState carried = enderman.m_32530_();
		if (carried == null) { // pick up the block underfoot if it's holdable and has no block entity
			BlockPos under = enderman.m_20183_().m_7495_();
			BlockState s = level.m_8055_(under);
			// Only tagged blocks without a block entity are taken, so no container contents are
			// lost.
			if (s.m_204336_(BlockTags.f_13046_) && level.m_7702_(under) == null) {
				level.m_7471_(under, false);
				enderman.m_32521_(s);
			}
			// Picking up, or failing to, waits 30 ticks.
			data.m_128356_(NEXT, now + 30);
			return;
		}
		if (enderman.m_20270_(target) > 18 || !enderman.m_142582_(target))
			return;
		BlockPos at = BlockPos.m_274561_(enderman.m_20185_(), enderman.m_20188_() + 0.6, enderman.m_20189_());
		// The block spawns just above the enderman's eyes and needs an air block there.
		if (!level.m_8055_(at).m_60795_())
			return;
		FallingBlockEntity block = FallingBlockEntity.m_201971_(level, at, carried);
		Vec3 to = target.m_146892_().m_82546_(Vec3.m_82512_(at));
		double horiz = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
		// Horizontal speed is 1.1 once the target is at least 1 block away. Vertical speed grows
		// with distance: 10 blocks gives 0.65.
		block.m_20334_(to.f_82479_ / Math.max(1, horiz) * 1.1, 0.35 + horiz * 0.03, to.f_82481_ / Math.max(1, horiz) * 1.1);
		// Hurts entities at 2 per block fallen, up to 30.
		block.m_149656_(2.0f, 30);
		block.f_31943_ = false; // no item drop if it can't land as a block
		enderman.m_32521_(null);
		enderman.m_5496_(SoundEvents.f_11850_, 1.0f, 0.6f);
		// Throws come at most every 60 ticks.
		data.m_128356_(NEXT, now + 60);
	}

	// Set while this class triggers its own explosion, so that explosion is not
	// handled again.
	private static boolean exploding;

	// Creepers to respawn on the next server tick: { level, saved tag }.
	private static final List<Object[]> REBORN = new ArrayList<>();

	@SubscribeEvent
	public static void onBlueExplosion(ExplosionEvent.Start event) {
		if (exploding || !(event.getExplosion().getExploder() instanceof Creeper creeper) || !isBlue(creeper)
				|| !(event.getLevel() instanceof ServerLevel level))
			return;
		// Save the creeper so it comes back after exploding, unlit and on a
		// 60 tick cooldown before it can ignite again.
		CompoundTag tag = creeper.m_20240_(new CompoundTag());
		// Without its UUID, the copy gets a fresh one on load and can't clash with the exploding
		// creeper.
		tag.m_128473_("UUID");
		tag.m_128379_("ignited", false);
		tag.m_128376_("Fuse", (short) 30);
		// A missing ForgeData comes back as a detached empty tag, so it is put back below.
		CompoundTag forge = tag.m_128469_("ForgeData");
		// A 60-tick cooldown, read by onBlueTick to hold the fuse.
		forge.m_128356_(COOLDOWN, level.m_46467_() + 60);
		tag.m_128365_("ForgeData", forge);
		// The creeper is queued even when griefing is on, so it always comes back.
		REBORN.add(new Object[] { level, tag });
		// The saved tag keeps the effect; it is removed here so the lingering cloud can't pass it on.
		creeper.m_21195_(BLUE.get());
		if (!level.m_46469_().m_46207_(CREEPER_GRIEFING)) {
			// Replace the explosion with one of the same power that breaks no
			// blocks (doubled when charged).
			event.setCanceled(true);
			// The replacement explosion fires ExplosionEvent.Start again with the same creeper.
			// The flag makes that call return early, and finally clears it even if the explosion
			// throws.
			exploding = true;
			// Power 3, or 6 when charged. NONE breaks no blocks.
			try { level.m_254849_(creeper, creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(), 3.0f * (creeper.m_7090_() ? 2.0f : 1.0f), Level.ExplosionInteraction.NONE); }
			finally { exploding = false; }
		}
	}

	@SubscribeEvent
	public static void onBlueServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || REBORN.isEmpty()) return;
		// Copies and clears the queue first, so the loop never iterates a list it also changes.
		List<Object[]> pending = new ArrayList<>(REBORN);
		REBORN.clear();
		for (Object[] r : pending) {
			ServerLevel level = (ServerLevel) r[0];
			Creeper c = EntityType.f_20558_.m_20615_(level);
			// If the creeper can't be created, its saved entry is dropped.
			if (c == null) continue;
			// Loading the saved tag restores position and the blue effect. onBlueJoin then
			// reapplies the goals.
			c.m_20258_((CompoundTag) r[1]);
			level.m_7967_(c);
			level.m_8767_(SoulCorruption.BLUE_DUST, c.m_20185_(), c.m_20186_() + 1.0, c.m_20189_(), 40, 0.4, 0.6, 0.4, 0.02);
		}
	}

	// /blissblue nearest (op level 2): corrupts the closest eligible mob within
	// 8 blocks of the player.
	@SubscribeEvent
	public static void blueCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("blissblue").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("nearest").executes(ctx -> {
					ServerPlayer player = ctx.getSource().m_81375_();
					ServerLevel level = player.m_284548_();
					Mob best = null;
					// 64 = 8². The box is a cube, and this keeps only mobs within an 8-block
					// radius.
					double bd = 64.0;
					for (Mob m : level.m_6443_(Mob.class, player.m_20191_().m_82400_(8), m -> eligible(m) && !isBlue(m))) {
						double d = m.m_20280_(player);
						if (d < bd) {
							bd = d;
							best = m;
						}
					}
					if (best != null)
						corrupt(level, best);
					// Returns 1 on success and 0 when no mob was found.
					return best != null ? 1 : 0;
				})));
	}
}
