/*
 * Keeps a registry of soul mobs (SOULS), each with an id, a supplied entity type, home dimension
 * ids and a flag saying whether it counts toward allRequired, plus lookups by entity, id and type.
 * Forge event handlers cancel player attacks on souls and pass hits on CORRUPTED mobs to
 * CorruptSouls and CorruptDamage, leave player-killed souls at 1 HP, regenerate stored HP, and
 * gate joins and natural spawns on CorruptionData. The damage path keeps HP, last-hit time, shield
 * end time and resistance stage in the entity's persistent NBT, and resist and corrupt act on
 * those keys. A /blisscorruption command lists, clears, forces corruption, spawns test souls and
 * starts the ending.
 */
package net.mcreator.bliss.custom;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

// Soul entities: corruption HP, resistance, home-dimension regen and the admin command.
@Mod.EventBusSubscriber
public class SoulCorruption {
	/**
	 * Used when a soul has no stored HP yet, and as the cap when a CORRUPTED mob matches no SOULS
	 * entry; maxHp returns it for every soul but marine.
	 */
	public static final float SOUL_HP = 160f;
	/**
	 * Radius in blocks for the nearest-player check in onSoulTick; any player inside it pauses
	 * regeneration.
	 */
	public static final double REGEN_RANGE = 24;
	/**
	 * Added once per 20 ticks, so a soul at 80 of 160 HP needs 20 undisturbed checks to reach
	 * full.
	 */
	public static final float REGEN_PER_SECOND = 4f;
	/**
	 * Ticks added to the current game time in resist; until then damage absorbs hits with shield
	 * feedback instead of lowering HP.
	 */
	public static final int RESIST_SHIELD = 80;
	/**
	 * An absent key means full HP: hp() then falls back to maxHp, and onSoulTick skips the entity
	 * entirely.
	 */
	private static final String HP = "bliss_soul_hp";
	/**
	 * Game time of the last hit that got past the cooldown and shield checks.
	 */
	private static final String LAST_HIT = "bliss_soul_hit";
	/**
	 * Absolute game time until which hits are absorbed, not a remaining duration.
	 */
	private static final String SHIELD = "bliss_soul_shield";
	/**
	 * Values run 0, then 1 after the 50% proc, then 2 after the 20% proc; it is cleared with HP on
	 * full regen.
	 */
	private static final String STAGE = "bliss_soul_stage"; // resistance procs already fired this fight

	/**
	 * RGB color and particle scale shared by the shield, hit, resist and corrupt particle bursts.
	 */
	public static final DustParticleOptions BLUE_DUST = new DustParticleOptions(new Vector3f(0.12f, 0.28f, 1f), 1.6f);

	// id, entity, home dimensions. Only entries with required=true count toward allRequired.
	public record Soul(String id, Supplier<? extends EntityType<?>> type, List<String> dims, boolean required) {
		/**
		 * Defaults required to true, so only entries that pass false explicitly are left out of
		 * allRequired.
		 */
		public Soul(String id, Supplier<? extends EntityType<?>> type, List<String> dims) {
			this(id, type, dims, true);
		}
	}

	/**
	 * Lookups return the first matching entry, so entry order decides ties. There are 11 required
	 * and 6 optional entries. Dimension strings are matched against the level's location string,
	 * and the first one is the fallback target of the corrupt command.
	 */
	public static final List<Soul> SOULS = List.of(new Soul("loid", BlissModEntities.LOID, List.of("bliss:iron_dream")),
			new Soul("emptinside", BlissModEntities.EMPTY, List.of("bliss:doors", "bliss:wooden_dream")),
			new Soul("bu1lder", SoulContent.BU1LDER, List.of("bliss:wooden_dream")),
			new Soul("premonition", BlissModEntities.THE_PREMONITION, List.of("bliss:premonition")),
			new Soul("luckth5gam3rs", SoulContent.LUCK, List.of("bliss:glass_bridges", "bliss:treehouse")),
			new Soul("n33d0fthem", SoulContent.NEED, List.of("bliss:hell")),
			new Soul("n3an", BlissModEntities.NEAN, List.of("bliss:pools")),
			new Soul("caretaker", BlissModEntities.THE_CARETAKER, List.of("bliss:library")),
			new Soul("f1ndth3m", BlissModEntities.CHEATER, List.of("bliss:cheat")),
			new Soul("j4ckb3an", SoulContent.JACK, List.of("bliss:beanland")),
			new Soul("h1ddelyt", SoulContent.HIDDEL, List.of("bliss:hiddel_void")),
			new Soul("soul_fox", SoulContent.FOX, List.of("bliss:snowfall"), false),
			new Soul("soul_myth", SoulContent.MYTH, List.of("bliss:first_world"), false),
			new Soul("soul_alien", SoulContent.ALIEN, List.of("bliss:crash_site"), false),
			new Soul("soul_park", SoulContent.PARK, List.of("bliss:brick_pillars"), false),
			new Soul("soul_border", SoulContent.BORDER, List.of("bliss:dirt_dream"), false),
			new Soul("marine", BlissModEntities.MARINE, List.of("bliss:left_to_note"), false));

	// Marine has more corruption HP than the other souls.
	public static float maxHp(Soul soul) {
		// The id string decides this, so renaming the "marine" entry would give it the default
		// 160.
		return soul.id().equals("marine") ? 240f : SOUL_HP;
	}

	/**
	 * Returns false at the first required soul CorruptionData does not mark; the six entries built
	 * with false never affect the result.
	 */
	public static boolean allRequired(CorruptionData data) {
		for (Soul soul : SOULS)
			if (soul.required() && !data.isCorrupted(soul.id()))
				return false;
		return true;
	}

	/**
	 * Compares the entity's type by reference with each supplier's current value; null means "not
	 * a soul", and every caller treats it that way.
	 */
	public static Soul of(Entity entity) {
		for (Soul soul : SOULS)
			if (soul.type().get() == entity.m_6095_())
				return soul;
		return null;
	}

	/**
	 * Exact, case-sensitive match; an unknown id gives null, which both commands turn into a
	 * result of 0.
	 */
	public static Soul byId(String id) {
		for (Soul soul : SOULS)
			if (soul.id().equals(id))
				return soul;
		return null;
	}

	// True only once this type's soul is corrupted.
	public static boolean isCorruptedType(MinecraftServer server, EntityType<?> type) {
		// The first entry with this type decides, and CorruptionData is fetched from the server on
		// every call; non-soul types always give false.
		for (Soul soul : SOULS)
			if (soul.type().get() == type)
				return CorruptionData.get(server).isCorrupted(soul.id());
		return false;
	}

	/**
	 * Gives the soul only for a server-side living entity that is neither CORRUPTED nor CORRUPTING
	 * and stands in one of its dims, compared as strings such as "bliss:iron_dream".
	 */
	private static Soul atHome(Entity entity) {
		if (!(entity.m_9236_() instanceof ServerLevel))
			return null;
		if (!(entity instanceof LivingEntity living) || CorruptionContent.has(living, CorruptionContent.CORRUPTED)
				|| CorruptionContent.has(living, CorruptionContent.CORRUPTING))
			return null;
		Soul soul = of(entity);
		return soul != null && soul.dims().contains(entity.m_9236_().m_46472_().m_135782_().toString()) ? soul : null;
	}

	static boolean isOverworld(Level level) {
		return level.m_46472_() == Level.f_46428_;
	}

	@SubscribeEvent
	public static void onMelee(AttackEntityEvent event) {
		// The three branches below are checked in order, CORRUPTED, then CORRUPTING, then plain
		// soul, and each one cancels the vanilla attack.
		Player player = event.getEntity();
		Entity target = event.getTarget();
		// Client-side events return without cancelling; the ServerLevel casts further down rely on
		// this guard.
		if (player.m_9236_().m_5776_())
			return;
		if (target instanceof LivingEntity living && CorruptionContent.has(living, CorruptionContent.CORRUPTED)) {
			event.setCanceled(true);
			// CorruptSouls.hit always runs on a CORRUPTED target, while the extra damage only runs
			// when CorruptDamage allows it for this level.
			CorruptSouls.hit((ServerLevel) player.m_9236_(), living, player);
			if (CorruptDamage.allowed(player.m_9236_())) {
				// The melee value is read from the player before m_36334_ is called on it, so
				// swapping these lines changes what CorruptDamage.melee sees.
				float damage = CorruptDamage.melee(player);
				player.m_36334_();
				Soul soul = of(living);
				// CORRUPTED mobs outside SOULS are capped at SOUL_HP.
				CorruptDamage.hit((ServerLevel) player.m_9236_(), living, player, damage,
						soul != null ? maxHp(soul) : SOUL_HP);
			}
			return;
		}
		if (target instanceof LivingEntity living && CorruptionContent.has(living, CorruptionContent.CORRUPTING)) {
			event.setCanceled(true);
			return;
		}
		// A soul that is not yet corrupting cannot be meleed at all.
		if (of(target) != null)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onAttacked(LivingAttackEvent event) {
		// Mirrors onMelee for every damage source: CORRUPTED and CORRUPTING entities cancel every
		// attack, and only player-caused ones are passed on.
		LivingEntity entity = event.getEntity();
		if (entity.m_9236_().m_5776_())
			return;
		if (CorruptionContent.has(entity, CorruptionContent.CORRUPTED)) {
			event.setCanceled(true);
			if (event.getSource().m_7639_() instanceof Player player) {
				CorruptSouls.hit((ServerLevel) entity.m_9236_(), entity, player);
				// Damage is only passed on when the source's m_7640_ is not the player itself, and
				// onMelee already handles the player's own swing, so one blow is not counted
				// twice.
				if (event.getSource().m_7640_() != player && CorruptDamage.allowed(entity.m_9236_())) {
					Soul soul = of(entity);
					CorruptDamage.hit((ServerLevel) entity.m_9236_(), entity, player, event.getAmount(),
							soul != null ? maxHp(soul) : SOUL_HP);
				}
			}
			return;
		}
		if (CorruptionContent.has(entity, CorruptionContent.CORRUPTING)) {
			event.setCanceled(true);
			return;
		}
		// Players can't hurt a soul directly.
		if (of(entity) != null && event.getSource().m_7639_() instanceof Player)
			event.setCanceled(true);
	}

	private static float hp(Entity entity, Soul soul) {
		CompoundTag data = entity.getPersistentData();
		// A soul that was never hit starts at maxHp without any NBT being written.
		return data.m_128441_(HP) ? data.m_128457_(HP) : maxHp(soul);
	}

	private static void damage(ServerLevel level, LivingEntity entity, Soul soul, Player player, float amount) {
		// Guards run in order: untouchable, 10-tick cooldown, shield. A hit stopped by any of them
		// changes nothing stored.
		if (MarineLastLight.untouchable(entity))
			return;
		CompoundTag data = entity.getPersistentData();
		long now = level.m_46467_();
		// Ignore hits within 10 ticks of the last one.
		if (now - data.m_128454_(LAST_HIT) < 10)
			return;
		// Shielded hits do not refresh LAST_HIT, so the first hit after the shield ends is never
		// blocked by the cooldown.
		if (now < data.m_128454_(SHIELD)) {
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144245_, SoundSource.HOSTILE, 1f, 0.5f);
			level.m_8767_(BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 6,
					0.4, 0.5, 0.4, 0.0);
			return;
		}
		// Written before HP changes, so even the killing hit starts a 10-tick cooldown.
		data.m_128356_(LAST_HIT, now);
		// Not clamped, so the stored value can go negative; the particle count below clamps it
		// with Math.max.
		float hp = hp(entity, soul) - amount;
		if (entity instanceof MarineEntity marine)
			hp = MarineLastLight.onHit(level, marine, hp, maxHp(soul));
		// Marine: every hit spreads the blue around the attacker.
		if (soul.id().equals("marine"))
			BlueSpread.spreadStep(level, player.m_20183_(), 5.0, 10, level.m_213780_());
		// Stored after the Marine adjustment, so the saved value is the one the checks below use.
		data.m_128350_(HP, hp);
		// Show the hurt animation to clients on every damaging hit.
		level.m_7726_().m_8445_(entity, new ClientboundHurtAnimationPacket(entity));
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1f,
				0.5f + level.m_213780_().m_188501_() * 0.15f);
		// More particles the lower the soul's HP.
		int cracks = 4 + (int) ((1f - Math.max(hp, 0f) / maxHp(soul)) * 24f);
		// With a max of 160, hp 160 gives 4 particles, hp 80 gives 4 + 12 = 16, and hp 0 or below
		// gives 28.
		level.m_8767_(BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), cracks,
				0.3, entity.m_20206_() * 0.3, 0.3, 0.0);
		// Stagger away from the blow.
		entity.m_147240_(0.35, player.m_20185_() - entity.m_20185_(), player.m_20189_() - entity.m_20189_());
		if (entity instanceof Mob mob)
			mob.m_6710_(player);
		// Last-light may have become untouchable during this hit: corruption can't take it.
		if (MarineLastLight.untouchable(entity))
			return;
		// Reaching zero corrupts right away; the resistance stages are only checked while HP stays
		// above 0.
		if (hp <= 0)
			corrupt(level, entity, soul);
		else {
			// With a max of 160, stage 0 fires at hp ≤ 80 and stage 1 at hp ≤ 32. Only one stage
			// can fire per hit, so a hit from 100 to 20 fires the first, and the second waits for
			// a later hit past the shield.
			int stage = data.m_128451_(STAGE);
			if ((stage == 0 && hp <= maxHp(soul) * 0.5f) || (stage == 1 && hp <= maxHp(soul) * 0.2f)) {
				data.m_128405_(STAGE, stage + 1);
				resist(level, entity, soul, player);
			}
		}
	}

	// Fired at half and 20% health: shields the soul, throws the player back and moves the soul away.
	private static void resist(ServerLevel level, LivingEntity entity, Soul soul, Player player) {
		RandomSource rng = level.m_213780_();
		// Sets the shield end before anything else, so the soul is protected from the moment it
		// resists.
		entity.getPersistentData().m_128356_(SHIELD, level.m_46467_() + RESIST_SHIELD);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144205_, SoundSource.HOSTILE, 1.5f,
				0.5f);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.2f, 0.5f);
		// Both effects use fixed durations of 30 and 80 ticks, with the two boolean flags false.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
		Vec3 away = player.m_20182_().m_82546_(entity.m_20182_()).m_82541_().m_82490_(1.2);
		player.m_5997_(away.f_82479_, 0.45, away.f_82481_);
		player.f_19864_ = true;

		// Extra reactions exist only for bu1lder and n33d0fthem; any other id gets none. The
		// n33d0fthem case acts on the player's main-hand stack only when m_41619_ is false for it.
		switch (soul.id()) {
			case "bu1lder" -> {
				if (entity instanceof Bu1lderEntity builder)
					builder.provoke();
			}
			case "n33d0fthem" -> {
				ItemStack held = player.m_21205_();
				if (!held.m_41619_()) {
					player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
					player.m_36176_(held, true);
				}
			}
			default -> {}
		}

		// n3an searches with SoulPresence.findWater and every other soul with SoulEntity.findSpot;
		// a null result leaves the soul in place with no particles.
		BlockPos spot = soul.id().equals("n3an") ? SoulPresence.findWater(level, entity.m_20183_(), 6, 14)
				: SoulEntity.findSpot(level, entity.m_20183_(), 6, 12, rng);
		if (spot != null) {
			// Particles are sent before and after the move, so one burst marks the old spot and
			// one the new spot.
			level.m_8767_(BLUE_DUST, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 30, 0.4, 0.8, 0.4, 0.0);
			entity.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
			level.m_8767_(BLUE_DUST, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 30, 0.4, 0.8, 0.4, 0.0);
		}
	}

	// Once a second, a damaged soul in its home dimension with no player within REGEN_RANGE blocks
	// regains HP. A full regen wipes its HP and stage records.
	@SubscribeEvent
	public static void onSoulTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Runs on every 20th value of f_19797_ and skips entities with no HP key, that is, ones
		// never hit or already fully healed.
		if (entity.f_19797_ % 20 != 0 || !entity.getPersistentData().m_128441_(HP))
			return;
		Soul home = atHome(entity);
		if (home == null)
			return;
		// Any player within REGEN_RANGE (24 blocks) pauses regeneration for this check.
		if (entity.m_9236_().m_45930_(entity, REGEN_RANGE) != null)
			return;
		// For example, 150 becomes 154 and is stored, but 157 gives 161 ≥ 160, so both keys are
		// removed: hp() reads 160 again and both resistance stages can fire anew.
		float hp = hp(entity, home) + REGEN_PER_SECOND;
		if (hp >= maxHp(home)) {
			entity.getPersistentData().m_128473_(HP);
			entity.getPersistentData().m_128473_(STAGE);
		} else
			entity.getPersistentData().m_128350_(HP, hp);
	}

	/**
	 * DimensionCollapse.corrupt runs before isCollapsing is checked, so the check sees its effect.
	 * A collapsing dimension keeps the entity for startCorrupting; otherwise m_146870_ is called
	 * on it.
	 */
	public static void corrupt(ServerLevel level, LivingEntity entity, Soul soul) {
		level.m_8767_(BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 80,
				0.6, entity.m_20206_() * 0.5, 0.6, 0.02);
		level.m_8767_(ParticleTypes.f_123746_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5,
				entity.m_20189_(), 20, 0.4, 0.6, 0.4, 0.03);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 2f, 0.6f);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2f, 0.4f);
		DimensionCollapse.corrupt(level, soul);
		if (DimensionCollapse.isCollapsing(level.m_46472_()))
			DimensionCollapse.startCorrupting(level, entity);
		else
			entity.m_146870_();
	}

	// Players can't kill a soul that isn't corrupting; it is left at 1 HP instead.
	@SubscribeEvent
	public static void onSoulDeath(LivingDeathEvent event) {
		LivingEntity entity = event.getEntity();
		// CORRUPTING souls and non-souls die normally, and deaths from non-player sources are not
		// blocked.
		if (of(entity) == null || CorruptionContent.has(entity, CorruptionContent.CORRUPTING))
			return;
		if (event.getSource().m_7639_() instanceof Player) {
			event.setCanceled(true);
			// Health is set to 1 after the cancel, so the soul keeps living at 1 HP.
			entity.m_21153_(1f);
		}
	}

	// Corrupting souls may only join while their dimension collapses; souls of an already corrupted
	// type are made corrupt when they join.
	@SubscribeEvent
	public static void onSoulJoin(EntityJoinLevelEvent event) {
		// Only server-side living entities are checked.
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof LivingEntity living))
			return;
		if (CorruptionContent.has(living, CorruptionContent.CORRUPTING)) {
			// A CORRUPTING entity joining outside a collapse is refused.
			if (!DimensionCollapse.isCollapsing(level.m_46472_()))
				event.setCanceled(true);
			return;
		}
		// Already CORRUPTED entities are left alone, so makeCorrupt is not applied a second time.
		if (CorruptionContent.has(living, CorruptionContent.CORRUPTED)
				|| CorruptionContent.has(living, CorruptionContent.CORRUPTING))
			return;
		// A fresh soul of a type whose soul is already corrupted becomes corrupt on arrival;
		// non-soul types give false.
		if (isCorruptedType(level.m_7654_(), living.m_6095_()))
			CorruptSouls.makeCorrupt(living);
	}

	// Natural and chunk-generation spawns of corrupted soul types are denied.
	@SubscribeEvent
	public static void onSoulSpawnCheck(MobSpawnEvent.SpawnPlacementCheck event) {
		// Spawner, command, breeding and other spawn types skip the check.
		if (event.getSpawnType() != MobSpawnType.NATURAL && event.getSpawnType() != MobSpawnType.CHUNK_GENERATION)
			return;
		// A null server skips the denial and leaves the result unchanged.
		MinecraftServer server = event.getLevel().m_6018_().m_7654_();
		if (server != null && isCorruptedType(server, event.getEntityType()))
			event.setResult(Event.Result.DENY);
	}

	@SubscribeEvent
	public static void commands(RegisterCommandsEvent event) {
		// The whole command tree is gated by m_6761_(2) on the source.
		event.getDispatcher().register(Commands.m_82127_("blisscorruption").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("list").executes(ctx -> {
					// The total shown is SOULS.size(), optional entries included, and the command
					// result is the corrupted count.
					CorruptionData data = CorruptionData.get(ctx.getSource().m_81377_());
					ctx.getSource().m_288197_(
							() -> Component.m_237113_("Corruption " + data.count() + "/" + SOULS.size() + ": " + data.souls()),
							false);
					ctx.getSource().m_288197_(
							() -> Component.m_237113_("Consumed: " + ConsumedSouls.corrupted(ctx.getSource().m_81377_())),
							false);
					return data.count();
				}))
				.then(Commands.m_82127_("clear").executes(ctx -> {
					// Clears both stores, the regular corruption data and the consumed souls.
					CorruptionData.get(ctx.getSource().m_81377_()).clear();
					ConsumedSouls.clear(ctx.getSource().m_81377_());
					ctx.getSource().m_288197_(() -> Component.m_237113_("Corruption cleared"), false);
					return 1;
				}))
				.then(Commands.m_82127_("corrupt").then(Commands.m_82129_("soul", StringArgumentType.word())
						.suggests((ctx, b) -> {
							SOULS.forEach(s -> b.suggest(s.id()));
							ConsumedSouls.IDS.forEach(b::suggest);
							return b.buildFuture();
						})
						.executes(ctx -> {
							String id = StringArgumentType.getString(ctx, "soul");
							// ConsumedSouls.IDS is checked before SOULS, so an id present in both
							// takes the consumed path.
							if (ConsumedSouls.IDS.contains(id)) {
								ConsumedSouls.corruptById(ctx.getSource().m_81377_(), id);
								ctx.getSource().m_288197_(() -> Component.m_237113_("Consumed soul corrupted: " + id), false);
								return 1;
							}
							Soul soul = byId(id);
							if (soul == null)
								return 0;
							// The sender's level is used if it is one of the soul's homes,
							// otherwise the first listed dim: emptinside sent from
							// bliss:wooden_dream stays there, and from elsewhere it goes to
							// bliss:doors. An unloaded or unknown dimension returns 0.
							ServerLevel here = ctx.getSource().m_81372_();
							String dim = here.m_46472_().m_135782_().toString();
							ServerLevel level = soul.dims().contains(dim) ? here
									: ctx.getSource().m_81377_().m_129880_(
											ResourceKey.m_135785_(
													Registries.f_256858_,
													new ResourceLocation(soul.dims().get(0))));
							if (level == null)
								return 0;
							DimensionCollapse.corrupt(level, soul);
							return 1;
						})))
				.then(Commands.m_82127_("test").then(Commands.m_82129_("soul", StringArgumentType.word())
						.suggests((ctx, b) -> {
							SOULS.forEach(s -> b.suggest(s.id()));
							return b.buildFuture();
						})
						.executes(ctx -> {
							// Only types that build a Mob are spawned; an unknown id or a non-Mob
							// type returns 0.
							Soul soul = byId(StringArgumentType.getString(ctx, "soul"));
							ServerPlayer p = ctx.getSource().m_81375_();
							if (soul != null) {
								Entity spawned = soul.type().get().m_20615_(p.m_284548_());
								if (spawned instanceof Mob mob) {
									// The spot is searched with the 8 and 12 arguments around the
									// sender and falls back to the sender's own block when none is
									// found.
									BlockPos spot = SoulEntity.findSpot(p.m_284548_(), p.m_20183_(), 8, 12, p.m_217043_());
									if (spot == null)
										spot = p.m_20183_();
									mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
									// The marker is 2400 ticks past the current game time.
									mob.getPersistentData().m_128356_("bliss_corrupt_until",
											p.m_284548_().m_46467_() + 2400L);
									// makeCorrupt runs before the mob is added to the level, so
									// onSoulJoin sees the state makeCorrupt leaves.
									CorruptSouls.makeCorrupt(mob);
									p.m_284548_().m_7967_(mob);
									return 1;
								}
							}
							return 0;
						})))
				.then(Commands.m_82127_("ending").then(Commands.m_82129_("player", EntityArgument.m_91466_())
						.executes(ctx -> {
							// The ending itself is left entirely to BlueEnding.start for the
							// chosen player.
							ServerPlayer player = EntityArgument.m_91474_(ctx, "player");
							BlueEnding.start(player);
							return 1;
						}))));
	}
}
