package net.mcreator.bliss.custom;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Per-soul behaviours for corrupted mobs, run server-side every tick. Each
// form dispatches on the soul it was corrupted from.
@Mod.EventBusSubscriber
public class CorruptBehaviors {
	/**
	 * TIMER and TIMER2 are cooldowns kept in the entity's persistent data. The tick handler counts
	 * them down by one per tick and stops at 0. A behaviour arms one by writing a tick count and
	 * fires only when it reads 0.
	 */
	private static final String TIMER = "bliss_cb_timer";
	private static final String TIMER2 = "bliss_cb_timer2";
	/**
	 * STARE is one shared key whose meaning depends on the soul. It holds a stare count, unseen
	 * ticks, a local cooldown, remaining moving ticks, scan progress or idle ticks. Only one
	 * soul's code ever touches a given mob.
	 */
	private static final String STARE = "bliss_cb_stare";
	private static final String SUNK = "bliss_cb_sunk";
	private static final String LAST_X = "bliss_cb_px";
	private static final String LAST_Z = "bliss_cb_pz";

	public static boolean corrupted(Entity entity) {
		// False for any entity that is not a LivingEntity.
		return entity instanceof LivingEntity living && CorruptionContent.has(living, CorruptionContent.CORRUPTED);
	}

	public static boolean silenced(Entity entity) {
		// && binds tighter than ||, so this reads as corrupted, or (living and carrying
		// WHITE_OUT).
		return corrupted(entity) || entity instanceof LivingEntity living
				&& CorruptionContent.has(living, GoodEndingContent.WHITE_OUT);
	}

	// Clears all goals; hostile souls get a player target and, where
	// possible, a melee attack.
	public static void setupGoals(Mob mob) {
		// Both selectors are emptied first, so calling this again rebuilds the goals instead of
		// stacking duplicates.
		mob.f_21345_.m_262460_(goal -> true);
		mob.f_21346_.m_262460_(goal -> true);
		String soul = CorruptForms.soul(mob);
		// These souls rely only on their own tick behaviour.
		if (soul.equals("emptinside") || soul.equals("premonition") || soul.equals("f1ndth3m")
				|| soul.equals("j4ckb3an") || soul.equals("h1ddelyt") || soul.startsWith("soul_"))
			return;
		mob.f_21346_.m_25352_(0, new NearestAttackableTargetGoal(mob, Player.class, false));
		// Melee needs the attack damage attribute.
		if (mob instanceof PathfinderMob pathfinder && mob.m_21051_(Attributes.f_22281_) != null
				&& !soul.equals("luckth5gam3rs"))
			mob.f_21345_.m_25352_(0, new MeleeAttackGoal(pathfinder, soul.equals("loid") ? 1.0D : 1.2D, true));
	}

	@SubscribeEvent
	public static void onCorruptBehaviorTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		if (!(entity.m_9236_() instanceof ServerLevel level) || !(entity instanceof Mob mob) || !corrupted(entity))
			return;
		CompoundTag data = entity.getPersistentData();
		// The countdown runs before the player lookup, so cooldowns keep expiring while no player
		// is within 48 blocks.
		data.m_128405_(TIMER, Math.max(0, data.m_128451_(TIMER) - 1));
		data.m_128405_(TIMER2, Math.max(0, data.m_128451_(TIMER2) - 1));
		Player player = level.m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 48.0, EntitySelector.f_20406_);
		// With no player in range, no soul behaviour runs this tick.
		if (player == null)
			return;
		// Dispatch on the soul the mob was corrupted from.
		switch (CorruptForms.soul(entity)) {
			case "loid" -> crusher(level, mob, player, data);
			case "emptinside" -> sentinel(level, mob, player, data);
			case "bu1lder" -> cage(level, mob, player, data);
			case "premonition" -> eyes(level, mob, player, data);
			case "luckth5gam3rs" -> spider(level, mob, player, data);
			case "n33d0fthem" -> claws(level, mob, player, data);
			case "n3an" -> eel(level, mob, player, data);
			case "caretaker" -> indexer(level, mob, player, data);
			case "f1ndth3m" -> noclip(level, mob, player, data);
			case "marine" -> tide(level, mob, player, data);
			case "j4ckb3an" -> mannequin(level, mob, player, data);
			case "h1ddelyt" -> hollow(level, mob, player, data);
			case "soul_fox" -> tracker(level, mob, player, data);
			case "soul_myth" -> myth(level, mob, player, data);
			case "soul_alien" -> probe(level, mob, player, data);
			case "soul_park" -> streetlight(level, mob, player, data);
			case "soul_border" -> plug(level, mob, player, data);
			default -> {
			}
		}
	}

	// --- loid: breaks soft blocks in its way; up close, stomps and launches
	// nearby players upward. ---
	private static void crusher(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// When blocked, break the column in front of it every 10 ticks.
		if (mob.f_19862_ && mob.f_19797_ % 10 == 0) {
			// dy 0..2 covers the block at its feet and the two above it.
			BlockPos front = mob.m_20183_().m_121945_(mob.m_6350_());
			for (int dy = 0; dy <= 2; dy++)
				breakIfSoft(level, front.m_6630_(dy));
		}
		if (data.m_128451_(TIMER) == 0 && mob.m_20270_(player) < 3.5F) {
			// The stomp has a 100-tick cooldown. It hits every player within 4 blocks of its box
			// for 9 damage and pushes them up by 0.7.
			data.m_128405_(TIMER, 100);
			mob.m_6674_(InteractionHand.MAIN_HAND);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 1.5F, 0.4F);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11913_, SoundSource.HOSTILE, 0.8F, 0.5F);
			level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 0.2, mob.m_20189_(), 60, 2.0, 0.2, 2.0, 0.0);
			for (Player near : level.m_6443_(Player.class, mob.m_20191_().m_82400_(4.0), EntitySelector.f_20406_)) {
				near.m_6469_(level.m_269111_().m_269333_(mob), 9.0F);
				near.m_5997_(0.0, 0.7, 0.0);
				near.f_19864_ = true;
			}
			BlueSpread.spreadStep(level, mob.m_20183_(), 3.0, 14, level.m_213780_());
		}
	}

	// --- emptinside: stands still and watches. Staring at it hurts; up close
	// it strikes and blinks away; unwatched, it blinks closer. ---
	private static void sentinel(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		mob.m_21573_().m_26573_();
		mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
		boolean watched = watched(player, mob);
		// STARE counts consecutive watched ticks and drops to 0 on the first tick the player looks
		// away.
		int stare = watched ? data.m_128451_(STARE) + 1 : 0;
		data.m_128405_(STARE, stare);
		// It hurts to keep looking.
		if (stare > 60 && stare % 20 == 0) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
		}
		double dist = mob.m_20270_(player);
		// The strike takes precedence. The approach blink is tried only when no strike happens
		// this tick.
		if (dist < 2.2 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 60);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false));
			blink(level, mob, SoulEntity.findSpot(level, player.m_20183_(), 12, 18, level.m_213780_()));
		} else if (!watched && data.m_128451_(TIMER) == 0 && dist > 2.5) {
			// Blink closer while not being watched.
			data.m_128405_(TIMER, 30);
			// The step is min(5, dist - 1.5). At dist 4 it jumps 2.5 and lands about 1.5 from the
			// player; at dist 10 it jumps the full 5.
			Vec3 step = player.m_20182_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(Math.min(5.0, dist - 1.5));
			BlockPos target = BlockPos.m_274446_(mob.m_20182_().m_82549_(step));
			blink(level, mob, SoulEntity.findSpot(level, target, 0, 2, level.m_213780_()));
		}
	}

	// --- bu1lder: cages a nearby grounded player in blue moss for a while. ---

	private record Cage(List<BlockPos> blocks, long until) {
	}

	/**
	 * Cages per dimension, each removed by onCageTick once the game time reaches its until value.
	 */
	private static final Map<ResourceKey<Level>, List<Cage>> CAGES = new HashMap<>();

	@SubscribeEvent
	public static void onCageTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
			return;
		List<Cage> cages = CAGES.get(level.m_46472_());
		if (cages == null || cages.isEmpty())
			return;
		cages.removeIf(cage -> {
			// Only blocks that are still blue moss are removed, so anything that replaced the moss
			// is left alone.
			if (level.m_46467_() < cage.until())
				return false;
			for (BlockPos pos : cage.blocks())
				if (level.m_8055_(pos).m_60713_(BlueContent.blueMoss()))
					level.m_46961_(pos, false);
			return true;
		});
	}

	private static void cage(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		if (data.m_128451_(TIMER) > 0 || mob.m_20270_(player) > 2.5F || !player.m_20096_())
			return;
		// A cage has a 500-tick cooldown and stands for 200 ticks.
		data.m_128405_(TIMER, 500);
		BlockPos c = player.m_20183_();
		List<BlockPos> placed = new ArrayList<>();
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				for (int dy = 0; dy <= 3; dy++) {
					// The footprint is 5x5 around the player. Walls are the outer ring (Chebyshev
					// distance 2) at heights 0..2. The roof at height 3 covers the whole 5x5,
					// interior included.
					boolean wall = Math.max(Math.abs(dx), Math.abs(dz)) == 2 && dy < 3;
					boolean roof = dy == 3;
					// Walls are checkered, leaving gaps; the roof is solid.
					if (wall && (dx + dz + dy) % 2 != 0)
						continue;
					BlockPos pos = c.m_7918_(dx, dy, dz);
					// The moss lookup is checked per block. If it returns null, nothing is placed,
					// but the sound, the cooldown and an empty Cage record still happen.
					if ((wall || roof) && level.m_8055_(pos).m_247087_() && BlueContent.blueMoss() != null) {
						level.m_7731_(pos, BlueContent.blueMoss().m_49966_(), 3);
						placed.add(pos);
					}
				}
			}
		}
		level.m_5594_(null, c, SoundEvents.f_11669_, SoundSource.HOSTILE, 1.0F, 0.5F);
		CAGES.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(new Cage(placed, level.m_46467_() + 200));
	}

	// --- premonition: keeps its distance by blinking; while it sees you it
	// blurs your sight and turns nearby hostiles on you. ---
	private static void eyes(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		mob.m_21573_().m_26573_();
		mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
		double dist = mob.m_20270_(player);
		// Blink away when too close or too far.
		if (data.m_128451_(TIMER2) == 0 && (dist < 9.0 || dist > 26.0)) {
			data.m_128405_(TIMER2, 40);
			blink(level, mob, SoulEntity.findSpot(level, player.m_20183_(), 12, 18, level.m_213780_()));
		}
		if (!mob.m_142582_(player))
			return;
		// The 60-tick effect is reapplied every tick it has sight of the player, so it lasts until
		// sight breaks.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
		if (data.m_128451_(TIMER) == 0) {
			data.m_128405_(TIMER, 120);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 2.0F, 0.6F);
			// Every Monster or corrupted mob within 32 is pointed at the player, except this mob
			// itself.
			for (Mob other : level.m_6443_(Mob.class, mob.m_20191_().m_82400_(32.0),
					m -> m != mob && (m instanceof Monster || corrupted(m))))
				other.m_6710_(player);
		}
	}

	// --- luckth5gam3rs: always targets the player, climbs walls and pounces
	// from mid range. ---
	private static void spider(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		mob.m_6710_(player);
		if (mob.f_19797_ % 10 == 0)
			mob.m_21573_().m_5624_(player, 1.6);
		if (mob.f_19862_)
			mob.m_20334_(mob.m_20184_().f_82479_, 0.25, mob.m_20184_().f_82481_);
		double dist = mob.m_20270_(player);
		// The pounce (3 to 8 away, grounded, 60-tick cooldown) and the bite (under 1.6, 20-tick
		// cooldown) have ranges that never overlap.
		if (data.m_128451_(TIMER) == 0 && dist > 3.0 && dist < 8.0 && mob.m_20096_()) {
			data.m_128405_(TIMER, 60);
			Vec3 dir = player.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
			mob.m_20334_(dir.f_82479_ * 1.0, 0.45, dir.f_82481_ * 1.0);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12432_, SoundSource.HOSTILE, 1.2F, 0.5F);
		} else if (dist < 1.6 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 20);
			player.m_6469_(level.m_269111_().m_269333_(mob), 4.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
		}
	}

	// --- n33d0fthem: pulls the player in and knocks the held item away.
	private static void claws(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		if (data.m_128451_(TIMER) > 0 || mob.m_20270_(player) > 6.0F || !mob.m_142582_(player))
			return;
		// The cooldown and the pull happen even when the hand turns out empty.
		data.m_128405_(TIMER, 120);
		mob.m_6674_(InteractionHand.MAIN_HAND);
		// Pull the player toward it.
		Vec3 pull = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.9);
		player.m_5997_(pull.f_82479_, 0.25, pull.f_82481_);
		player.f_19864_ = true;
		level.m_5594_(null, player.m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.2F, 0.5F);
		// Take the main-hand item and toss it out past the mob.
		ItemStack held = player.m_21205_();
		if (held.m_41619_())
			return;
		// The hand is emptied before the same stack object is handed to the ItemEntity, so the
		// stack is never held and dropped at once.
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		ItemEntity item = new ItemEntity(level, mob.m_20185_(), mob.m_20186_() + 1.5, mob.m_20189_(), held);
		Vec3 away = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8);
		item.m_20334_(away.f_82479_, 0.5, away.f_82481_);
		item.m_32010_(40);
		level.m_7967_(item);
	}

	// --- n3an: hunts only while both it and the player are in water;
	// otherwise it just watches. ---
	private static void eel(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		if (!player.m_20069_() || !mob.m_20069_()) {
			// On land, or you left the water. It doesn't follow you out.
			mob.m_6710_(null);
			mob.m_21573_().m_26573_();
			mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
			return;
		}
		mob.m_6710_(player);
		if (data.m_128451_(TIMER) == 0 && mob.m_20270_(player) < 16.0F) {
			data.m_128405_(TIMER, 20);
			// The lunge aims at the player's eye position at 0.7 per tick, once every 20 ticks
			// within 16 blocks.
			Vec3 dir = player.m_146892_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(0.7);
			mob.m_20256_(dir);
		}
		if (mob.m_20270_(player) < 2.0 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 30);
			player.m_20334_(player.m_20184_().f_82479_, -0.6, player.m_20184_().f_82481_);
			player.f_19864_ = true;
			// Each grab takes 90 air, floored at -20.
			player.m_20301_(Math.max(-20, player.m_20146_() - 90));
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123795_, player.m_20185_(), player.m_20186_() + 1.0,
					player.m_20189_(), 20, 0.4, 0.4, 0.4, 0.1);
		}
	}

	// --- caretaker: blinks behind you once you have not looked at it long
	// enough; adjacent, it shuffles your hotbar. ---
	private static void indexer(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		boolean watched = watched(player, mob);
		// STARE counts ticks unwatched here; any watched tick resets it.
		int unseen = watched ? 0 : data.m_128451_(STARE) + 1;
		data.m_128405_(STARE, unseen);
		if (unseen > 100 && mob.m_20270_(player) > 6.0F) {
			data.m_128405_(STARE, 0);
			// The target is 4 blocks behind the player along their horizontal view direction.
			Vec3 behind = player.m_20182_().m_82546_(player.m_20252_(1.0F).m_82542_(1, 0, 1).m_82541_().m_82490_(4.0));
			blink(level, mob, SoulEntity.findSpot(level, BlockPos.m_274446_(behind), 0, 2, level.m_213780_()));
		}
		if (mob.m_20270_(player) < 2.2F && data.m_128451_(TIMER) == 0) {
			data.m_128405_(TIMER, 200);
			shuffleHotbar(player, level.m_213780_());
			player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 120, 0, false, false));
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.HOSTILE, 1.5F, 0.5F);
		}
	}

	// --- f1ndth3m: slides through walls straight at you; after a hit it sinks
	// into the ground and resurfaces near you later. ---
	private static void noclip(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// These flags are set again every tick, since the behaviour depends on them and nothing
		// else here restores them.
		mob.f_19794_ = true;
		mob.m_20242_(true);
		mob.m_21573_().m_26573_();
		// Moves only by direct repositioning below.
		mob.m_20256_(Vec3.f_82478_);
		// While sunk: resurface near the player once the timer runs out.
		if (data.m_128471_(SUNK)) {
			// While sunk it waits out TIMER2, then retries every tick until findSpot gives a spot
			// 8 to 14 from the player.
			if (data.m_128451_(TIMER2) > 0)
				return;
			BlockPos spot = SoulEntity.findSpot(level, player.m_20183_(), 8, 14, level.m_213780_());
			if (spot == null)
				return;
			data.m_128379_(SUNK, false);
			mob.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
			level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 30, 0.5, 0.3, 0.5, 0.0);
			F1ndTh3mGrudge.tracer(level, mob.m_20182_().m_82520_(0.0, 0.6, 0.0), player.m_20182_().m_82520_(0.0, 1.0, 0.0));
			return;
		}
		Vec3 to = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_()).m_82546_(mob.m_20182_());
		double dist = to.m_82553_();
		// Face the player and creep toward them.
		float yaw = (float) (Math.atan2(to.f_82481_, to.f_82479_) * 180.0 / Math.PI) - 90.0F;
		mob.m_146922_(yaw);
		mob.f_20883_ = yaw;
		mob.f_20885_ = yaw;
		if (dist > 1.2) {
			// Since dist > 1.2, the scale is always 0.18 / dist. It moves 0.18 blocks per tick in
			// 3D, straight through blocks.
			Vec3 step = to.m_82490_(Math.min(0.18, dist) / dist);
			mob.m_6034_(mob.m_20185_() + step.f_82479_, mob.m_20186_() + step.f_82480_, mob.m_20189_() + step.f_82481_);
			if (mob.f_19797_ % 4 == 0)
				level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 0.3, mob.m_20189_(), 2, 0.3, 0.1, 0.3, 0.0);
		}
		if (dist < 1.4 && data.m_128451_(TIMER) == 0) {
			data.m_128405_(TIMER, 100);
			player.m_6469_(level.m_269111_().m_269333_(mob), 6.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11914_, SoundSource.HOSTILE, 1.0F, 0.1F);
			level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), 30, 0.5, 0.3, 0.5, 0.0);
			// Sink out of sight for a while.
			data.m_128379_(SUNK, true);
			data.m_128405_(TIMER2, 60);
			// After a hit it drops 3 blocks and stays hidden for at least 60 ticks.
			mob.m_6021_(mob.m_20185_(), mob.m_20186_() - 3.0, mob.m_20189_());
		}
	}

	// --- marine: drains the air of a player it can see within 8 blocks, with
	// drowning damage once it runs out. ---
	private static void tide(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		if (mob.m_20270_(player) > 8.0F || !mob.m_142582_(player))
			return;
		// Air drains by 2 or 6 per tick depending on the player check. It can go below 0 between
		// damage ticks.
		player.m_20301_(player.m_20146_() - (player.m_5842_() ? 2 : 6));
		if (mob.f_19797_ % 5 == 0)
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123772_, player.m_20185_(), player.m_20188_(),
					player.m_20189_(), 3, 0.3, 0.2, 0.3, 0.0);
		// Once out of air, every 20 ticks the air is pinned at 0 and 2 damage is dealt.
		if (player.m_20146_() <= 0 && mob.f_19797_ % 20 == 0) {
			player.m_20301_(0);
			player.m_6469_(level.m_269111_().m_269063_(), 2.0F);
		}
	}

	// --- j4ckb3an: chases the player and throws up short-lived barrier walls
	// in their path.

	// Temporary barrier walls, per dimension.
	private record Wall(List<BlockPos> blocks, long until) {
	}

	/**
	 * Walls per dimension, shared by every mannequin. The cap of three live walls counts all of
	 * them.
	 */
	private static final Map<ResourceKey<Level>, List<Wall>> WALLS = new HashMap<>();
	private static final String LAST_Y = "bliss_cb_py";
	private static final String ANGLE = "bliss_cb_angle";
	private static final String MODE = "bliss_cb_mode";

	private static int liveWalls(ServerLevel level) {
		List<Wall> walls = WALLS.get(level.m_46472_());
		return walls == null ? 0 : walls.size();
	}

	private static void mannequin(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// Raise movement speed and follow range to their minimums.
		if (mob.m_21051_(Attributes.f_22279_) != null
				&& mob.m_21051_(Attributes.f_22279_).m_22115_() < 0.27D)
			mob.m_21051_(Attributes.f_22279_).m_22100_(0.27D);
		if (mob.m_21051_(Attributes.f_22277_) != null
				&& mob.m_21051_(Attributes.f_22277_).m_22115_() < 48.0D)
			mob.m_21051_(Attributes.f_22277_).m_22100_(48.0D);
		mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
		// Re-path toward the player every 10 ticks.
		if (mob.f_19797_ % 10 == 0)
			mob.m_21573_().m_5624_(player, 1.0D);
		double dist = mob.m_20270_(player);
		// Sample the player's horizontal movement every 5 ticks.
		double mx = 0.0;
		double mz = 0.0;
		// mx and mz are non-zero only on sample ticks, so the wall check below can pass only every
		// 5th tick. The first sample for a mob has no stored position and yields 0.
		if (mob.f_19797_ % 5 == 0) {
			if (data.m_128441_(LAST_X)) {
				mx = player.m_20185_() - data.m_128459_(LAST_X);
				mz = player.m_20189_() - data.m_128459_(LAST_Z);
			}
			data.m_128347_(LAST_X, player.m_20185_());
			data.m_128347_(LAST_Z, player.m_20189_());
		}
		// Drop a wall ahead of a moving player, at most three live walls per
		// dimension.
		if (data.m_128451_(TIMER) == 0 && dist > 4.0 && dist < 28.0 && mx * mx + mz * mz > 0.1
				&& liveWalls(level) < 3) {
			data.m_128405_(TIMER, 40);
			barrierWall(level, player, mx, mz);
		}
		// Touching a barrier plays a sound and dust, with a short cooldown.
		if (data.m_128451_(STARE) == 0) {
			BlockPos hit = touchedBarrier(level, player);
			if (hit != null) {
				data.m_128405_(STARE, 10);
				level.m_5594_(null, hit, SoundEvents.f_11683_, SoundSource.HOSTILE, 1.0F, 0.6F);
				level.m_8767_(SoulCorruption.BLUE_DUST, hit.m_123341_() + 0.5, hit.m_123342_() + 0.5, hit.m_123343_() + 0.5, 8, 0.3, 0.4, 0.3, 0.0);
			}
		} else if (data.m_128451_(STARE) > 0) {
			data.m_128405_(STARE, data.m_128451_(STARE) - 1);
		}
		// Close hit, then blink away.
		if (dist < 2.0 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 80);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11681_, SoundSource.HOSTILE, 1.2F, 0.5F);
			blink(level, mob, SoulEntity.findSpot(level, player.m_20183_(), 12, 18, level.m_213780_()));
		}
	}

	private static void barrierWall(ServerLevel level, Player player, double mx, double mz) {
		// len is never 0, because the caller requires mx² + mz² > 0.1.
		double len = Math.sqrt(mx * mx + mz * mz);
		double dx = mx / len;
		double dz = mz / len;
		// Three wide and two tall, three blocks ahead, across the player's
		// direction of movement.
		BlockPos center = BlockPos.m_274561_(player.m_20185_() + dx * 3.0, player.m_20186_(), player.m_20189_() + dz * 3.0);
		// If movement is mostly along Z, the wall spans X. Either way it stands across the path.
		boolean alongX = Math.abs(dz) > Math.abs(dx);
		List<BlockPos> placed = new ArrayList<>();
		for (int i = -1; i <= 1; i++) {
			for (int dy = 0; dy <= 1; dy++) {
				BlockPos pos = alongX ? center.m_7918_(i, dy, 0) : center.m_7918_(0, dy, i);
				// Positions inside the player's box are skipped so the wall never encloses them.
				if (level.m_8055_(pos).m_60795_() && !player.m_20191_().m_82381_(new net.minecraft.world.phys.AABB(pos))) {
					level.m_7731_(pos, Blocks.f_50375_.m_49966_(), 3);
					placed.add(pos);
				}
			}
		}
		// An empty wall is not recorded, so it does not use up one of the three slots.
		if (!placed.isEmpty())
			WALLS.computeIfAbsent(level.m_46472_(), k -> new ArrayList<>()).add(new Wall(placed, level.m_46467_() + 120));
	}

	private static BlockPos touchedBarrier(ServerLevel level, Player player) {
		List<Wall> walls = WALLS.get(level.m_46472_());
		if (walls == null)
			return null;
		// A hair beyond the body, so brushing past still connects.
		net.minecraft.world.phys.AABB box = player.m_20191_().m_82377_(0.1, 0.0, 0.1);
		for (Wall wall : walls)
			for (BlockPos pos : wall.blocks())
				if (box.m_82381_(new net.minecraft.world.phys.AABB(pos)))
					return pos;
		return null;
	}

	@SubscribeEvent
	public static void onMannequinWallTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
			return;
		List<Wall> walls = WALLS.get(level.m_46472_());
		if (walls == null || walls.isEmpty())
			return;
		walls.removeIf(wall -> {
			if (level.m_46467_() < wall.until())
				return false;
			clear(level, wall);
			return true;
		});
	}

	// Remove any remaining walls when the server stops.
	@SubscribeEvent
	public static void onMannequinWallStop(net.minecraftforge.event.server.ServerStoppingEvent event) {
		for (ServerLevel level : event.getServer().m_129785_()) {
			// The entry is removed before clearing, so no walls survive the stop and nothing is
			// cleared twice.
			List<Wall> walls = WALLS.remove(level.m_46472_());
			if (walls != null)
				for (Wall wall : walls)
					clear(level, wall);
		}
	}

	private static void clear(ServerLevel level, Wall wall) {
		for (BlockPos pos : wall.blocks())
			if (level.m_8055_(pos).m_60713_(Blocks.f_50375_))
				level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	// --- h1ddelyt: stalks the player in smoke; after a hit it vanishes and
	// reappears elsewhere. ---
	private static void hollow(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// Let it path through water instead of avoiding it.
		if (mob.m_21439_(net.minecraft.world.level.pathfinder.BlockPathTypes.WATER) < 0.0F) {
			mob.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.WATER, 0.0F);
			mob.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.WATER_BORDER, 0.0F);
		}
		double dist = mob.m_20270_(player);
		if (data.m_128471_(SUNK)) {
			// While hidden: keep the smoke heavy, then reappear.
			if (mob.f_19797_ % 10 == 0 && player instanceof ServerPlayer sp)
				HiddelVoid.sendSmoke(sp, 0.85F);
			if (data.m_128451_(TIMER2) > 0)
				return;
			data.m_128379_(SUNK, false);
			mob.m_6842_(false);
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + 1.0,
					mob.m_20189_(), 40, 0.4, 0.8, 0.4, 0.02);
			return;
		}
		// Smoke thickens as it gets closer.
		if (mob.f_19797_ % 10 == 0 && player instanceof ServerPlayer sp)
			HiddelVoid.sendSmoke(sp, (float) Mth.m_14008_(1.0 - (dist - 2.0) / 22.0, 0.0, 1.0));
		if (mob instanceof H1ddelYTEntity h)
			h.snapTo(player);
		if (mob.f_19797_ % 5 == 0)
			mob.m_21573_().m_5624_(player, 1.35D);
		// Trailing smoke.
		if (mob.f_19797_ % 3 == 0)
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + 1.1,
					mob.m_20189_(), 1, 0.12, 0.15, 0.12, 0.01);
		if (dist < 2.2 && data.m_128451_(TIMER) == 0) {
			data.m_128405_(TIMER, 100);
			player.m_6469_(level.m_269111_().m_269333_(mob), 9.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false));
			level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + 1.0,
					mob.m_20189_(), 60, 0.5, 0.9, 0.5, 0.03);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_11937_, SoundSource.HOSTILE, 1.2F, 0.5F);
			BlockPos spot = SoulEntity.findSpot(level, player.m_20183_(), 14, 20, level.m_213780_());
			// If no spot is found it stays where it is, but still hides for 60 ticks.
			mob.m_6842_(true);
			mob.m_21573_().m_26573_();
			if (spot != null)
				mob.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
			data.m_128379_(SUNK, true);
			data.m_128405_(TIMER2, 60);
		}
	}

	// --- soul_fox: only moves while the player moves or swings. ---
	private static void tracker(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// Player movement since the last tick, vertical included.
		double dx = 0.0;
		double dy = 0.0;
		double dz = 0.0;
		if (data.m_128441_(LAST_X)) {
			dx = player.m_20185_() - data.m_128459_(LAST_X);
			dy = player.m_20186_() - data.m_128459_(LAST_Y);
			dz = player.m_20189_() - data.m_128459_(LAST_Z);
		}
		data.m_128347_(LAST_X, player.m_20185_());
		data.m_128347_(LAST_Y, player.m_20186_());
		data.m_128347_(LAST_Z, player.m_20189_());
		// Any movement or swing keeps it going for six more ticks.
		boolean noisy = dx * dx + dz * dz > 0.0004 || Math.abs(dy) > 0.05 || player.f_20911_;
		// Here STARE counts the remaining moving ticks, reset to 6 on any noise.
		int moving = noisy ? 6 : Math.max(0, data.m_128451_(STARE) - 1);
		data.m_128405_(STARE, moving);
		if (moving == 0) {
			// Horizontal velocity is zeroed too, so it halts in place instead of drifting.
			mob.m_21573_().m_26573_();
			mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
		} else if (mob.f_19797_ % 5 == 0) {
			// Speed follows the player's gait.
			mob.m_21573_().m_5624_(player, player.m_20142_() ? 1.2D : player.m_6047_() ? 0.5D : 0.9D);
		}
		if (mob.m_20270_(player) < 1.8 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 80);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			blink(level, mob, SoulEntity.findSpot(level, player.m_20183_(), 14, 20, level.m_213780_()));
		}
	}

	// Block light of 10 or more counts as lit.
	private static boolean lit(ServerLevel level, BlockPos pos) {
		return level.m_46803_(pos) >= 10;
	}

	private static BlockPos darkSpot(ServerLevel level, BlockPos center, int min, int max) {
		// Try a few spots, preferring an unlit one; otherwise fall back to
		// any spot found.
		BlockPos any = null;
		// It makes 8 tries. The first unlit spot wins; otherwise the last lit one found is
		// returned, or null if every try failed.
		for (int i = 0; i < 8; i++) {
			BlockPos spot = SoulEntity.findSpot(level, center, min, max, level.m_213780_());
			if (spot == null)
				continue;
			if (!lit(level, spot))
				return spot;
			any = spot;
		}
		return any;
	}

	// Light sources it can put out: a fixed set of light blocks, or tagged
	// blocks while they are lit.
	private static boolean manMadeLight(net.minecraft.world.level.block.state.BlockState s) {
		if (s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_) || s.m_60713_(Blocks.f_50139_)
				|| s.m_60713_(Blocks.f_50140_) || s.m_60713_(Blocks.f_50681_) || s.m_60713_(Blocks.f_50682_)
				|| s.m_60713_(Blocks.f_50144_))
			return true;
		// Tagged blocks count only if they have the lit property and it is true.
		return (s.m_204336_(net.minecraft.tags.BlockTags.f_144265_)
					|| s.m_204336_(net.minecraft.tags.BlockTags.f_13087_))
				&& s.m_61138_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61443_)
				&& Boolean.TRUE.equals(s.m_61143_(net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61443_));
	}

	// Put out the nearest light source in range, with a sound.
	private static void douse(ServerLevel level, BlockPos at, int r) {
		BlockPos best = null;
		double bestD = Double.MAX_VALUE;
		// With r = 5 the box is 11 x 6 x 11 = 726 positions, from 2 below to 3 above.
		for (BlockPos b : BlockPos.m_121940_(at.m_7918_(-r, -2, -r), at.m_7918_(r, 3, r))) {
			if (!manMadeLight(level.m_8055_(b)))
				continue;
			double d = b.m_123331_(at);
			if (d < bestD) {
				bestD = d;
				// The iterated position is reused between steps, so the best one is copied. On
				// ties the first found is kept.
				best = b.m_7949_();
			}
		}
		if (best == null)
			return;
		net.minecraft.world.level.block.state.BlockState s = level.m_8055_(best);
		var lit = net.minecraft.world.level.block.state.properties.BlockStateProperties.f_61443_;
		// Blocks with a lit property are switched off; the others are destroyed.
		if (s.m_61138_(lit))
			level.m_7731_(best, s.m_61124_(lit, false), 3);
		else
			level.m_46961_(best, true);
		level.m_5594_(null, best, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 0.6F);
	}

	// --- soul_myth: puts out nearby lights, strikes only in the dark and
	// creeps closer while unwatched. ---
	private static void myth(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		mob.m_21573_().m_26573_();
		mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
		mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
		double dist = mob.m_20270_(player);
		boolean dark = !lit(level, player.m_20183_());
		// Put out one nearby light every 30 ticks.
		if (data.m_128451_(TIMER) == 0) {
			data.m_128405_(TIMER, 30);
			douse(level, mob.m_20183_(), 5);
		}
		// STARE is the 100-tick strike cooldown, counted down here.
		int cool = data.m_128451_(STARE);
		if (cool > 0)
			data.m_128405_(STARE, cool - 1);
		// It strikes only while the player stands below block light 10.
		if (dark && dist < 2.2 && cool == 0) {
			data.m_128405_(STARE, 100);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
			blink(level, mob, darkSpot(level, player.m_20183_(), 16, 22));
			return;
		}
		// A player in the light drives it away to a dark spot.
		if (!dark && dist < 6.0) {
			BlockPos away = darkSpot(level, player.m_20183_(), 16, 22);
			if (away != null)
				mob.m_6021_(away.m_123341_() + 0.5, away.m_123342_(), away.m_123343_() + 0.5);
			// TIMER2 is reset here, so a lit player nearby also holds off the creeping below.
			data.m_128405_(TIMER2, 40);
			return;
		}
		// Unwatched, it steps closer - more often and nearer in the dark.
		if (!watched(player, mob) && data.m_128451_(TIMER2) <= 0) {
			data.m_128405_(TIMER2, dark ? 30 : 50);
			// It stops 1.2 short in the dark and 7 short in light, with at most 5 per step. At
			// dist 10 in the dark it steps 5. At dist 7.5 in light the step is 0.5, so it stays
			// put, but the cooldown is still spent.
			double step = Math.min(5.0, dist - (dark ? 1.2 : 7.0));
			if (step < 1.0)
				return;
			BlockPos target = BlockPos.m_274446_(mob.m_20182_().m_82549_(player.m_20182_().m_82546_(mob.m_20182_()).m_82541_().m_82490_(step)));
			// Only land on an unlit spot that is closer to the player than
			// where it stands now; six tries.
			double now = mob.m_20183_().m_123331_(player.m_20183_());
			for (int i = 0; i < 6; i++) {
				BlockPos spot = SoulEntity.findSpot(level, target, 0, 2, level.m_213780_());
				if (spot != null && !lit(level, spot) && spot.m_123331_(player.m_20183_()) < now) {
					mob.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
					break;
				}
			}
		}
	}

	// --- soul_alien: circles overhead sweeping a scan beam; a beam held on
	// the player long enough hurts. ---
	private static final DustParticleOptions SCAN =
			new DustParticleOptions(new org.joml.Vector3f(0.3F, 0.55F, 1.0F), 0.8F);

	private static void probe(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		mob.m_20242_(true);
		mob.m_21573_().m_26573_();
		// At 0.006 rad per tick, one orbit of radius 8, 4.5 above the player, takes about 1047
		// ticks.
		float a = data.m_128457_(ANGLE) + 0.006F;
		data.m_128350_(ANGLE, a);
		Vec3 want = new Vec3(player.m_20185_() + Math.cos(a) * 8.0, player.m_20186_() + 4.5,
				player.m_20189_() + Math.sin(a) * 8.0);
		Vec3 d = want.m_82546_(mob.m_20182_());
		double len = d.m_82553_();
		// Speed is capped at 0.18 per tick. Within 0.05 of the orbit point it stops.
		mob.m_20256_(len > 0.05 ? d.m_82490_(Math.min(0.18, len) / len) : Vec3.f_82478_);
		mob.m_21563_().m_24960_(player, 30.0F, 30.0F);
		// No beam is drawn or counted during the 100-tick cooldown after a hit.
		if (data.m_128451_(TIMER) > 0)
			return;
		int scan = data.m_128451_(STARE);
		Vec3 origin = mob.m_20182_().m_82520_(0.0, 1.4, 0.0);
		// Idle: the beam sweeps around the player. Locked: it stays on them.
		Vec3 aim;
		// Any scan progress locks the aim on the player. The sweep runs only at 0.
		if (scan > 0) {
			aim = player.m_20182_();
		} else {
			double t = mob.f_19797_;
			// The sweep radius swings between 1 and 6 while the aim circles at 0.09 rad per tick.
			double r = 1.0 + 5.0 * Math.abs(Math.sin(t * 0.013));
			aim = new Vec3(player.m_20185_() + Math.cos(t * 0.09) * r, player.m_20186_(),
					player.m_20189_() + Math.sin(t * 0.09) * r);
		}
		if (mob.f_19797_ % 2 == 0) {
			for (int i = 1; i <= 10; i++) {
				Vec3 p = origin.m_165921_(aim, i / 10.0);
				level.m_8767_(SCAN, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
			}
			// Ring marking where the beam lands.
			for (int i = 0; i < 8; i++) {
				double k = i * Math.PI / 4.0;
				level.m_8767_(SCAN, aim.f_82479_ + Math.cos(k), aim.f_82480_ + 0.1, aim.f_82481_ + Math.sin(k), 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
		// Scanning only counts while the beam meets the player and nothing
		// solid sits between.
		double hx = aim.f_82479_ - player.m_20185_();
		double hz = aim.f_82481_ - player.m_20189_();
		Vec3 chest = player.m_20182_().m_82520_(0.0, 1.0, 0.0);
		// 1.7 is the squared horizontal distance, about 1.3 blocks, and the ray from the beam
		// origin to the chest must hit no block.
		boolean onYou = hx * hx + hz * hz < 1.7
				&& level.m_45547_(new net.minecraft.world.level.ClipContext(origin, chest,
						net.minecraft.world.level.ClipContext.Block.COLLIDER,
						net.minecraft.world.level.ClipContext.Fluid.NONE, mob)).m_6662_()
						== net.minecraft.world.phys.HitResult.Type.MISS;
		if (!onYou) {
			// Losing the player decays progress by 2 per tick. Holding it gains 1.
			data.m_128405_(STARE, Math.max(0, scan - 2));
			return;
		}
		scan++;
		data.m_128405_(STARE, scan);
		if (scan % 4 == 0)
			level.m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12216_.m_203334_(),
					SoundSource.HOSTILE, 0.8F, 0.5F + scan / 36.0F * 1.5F);
		// 36 consecutive ticks on the player trigger the hit and reset the scan.
		if (scan >= 36) {
			data.m_128405_(STARE, 0);
			data.m_128405_(TIMER, 100);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200, 0, false, false));
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 1.2F, 1.4F);
		}
	}

	// --- soul_park: stands still under its own light. When you come close it
	// turns invisible and rushes you, then reappears, strikes if near, and
	// blinks away. Unseen and far off, it moves to where you are heading. ---
	private static void streetlight(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		// Mode 1 lasts 50 ticks and mode 2 lasts 25, both timed by TIMER2. Leaving mode 2 arms
		// TIMER for 100.
		int mode = data.m_128451_(MODE); // 0 idle, 1 hunting, 2 revealed
		double dist = mob.m_20270_(player);
		if (mode == 1) {
			if (mob.f_19797_ % 4 == 0)
				mob.m_21573_().m_5624_(player, 1.6D);
			if (data.m_128451_(TIMER2) > 0)
				return;
			// Hunt over: reappear and strike if close.
			data.m_128405_(MODE, 2);
			data.m_128405_(TIMER2, 25);
			mob.m_6842_(false);
			mob.m_21573_().m_26573_();
			if (mob instanceof PlayerSoulEntity soul)
				soul.snapTo(player);
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12088_, SoundSource.HOSTILE, 1.0F, 0.5F);
			// dist was measured before the snap, so the strike uses the pre-snap distance.
			if (dist < 3.0)
				player.m_6469_(level.m_269111_().m_269333_(mob), 9.0F);
			return;
		}
		// Otherwise it stands still under its light.
		mob.m_21573_().m_26573_();
		mob.m_20334_(0.0, mob.m_20184_().f_82480_, 0.0);
		lamp(level, mob);
		if (mode == 2) {
			// Once revealed long enough, blink away and go idle.
			if (data.m_128451_(TIMER2) > 0)
				return;
			data.m_128405_(MODE, 0);
			data.m_128405_(TIMER, 100);
			mob.m_21561_(false);
			blink(level, mob, SoulEntity.findSpot(level, player.m_20183_(), 18, 26, level.m_213780_()));
			return;
		}
		if (dist < 5.0) {
			data.m_128405_(MODE, 1);
			data.m_128405_(TIMER2, 50);
			mob.m_6842_(true);
			mob.m_21561_(true);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12088_, SoundSource.HOSTILE, 1.0F, 0.5F);
			return;
		}
		// Reposition only while unseen, toward where the player is going.
		if (!watched(player, mob) && dist > 14.0 && data.m_128451_(TIMER) == 0) {
			// The 100-tick wait is armed even when the player's look is near vertical and nothing
			// moves.
			data.m_128405_(TIMER, 100);
			Vec3 look = player.m_20252_(1.0F).m_82542_(1, 0, 1);
			if (look.m_82556_() < 0.01)
				return;
			// The target lies 11 blocks plus a random offset along the player's horizontal look.
			BlockPos ahead = BlockPos.m_274446_(player.m_20182_().m_82549_(look.m_82541_().m_82490_(11.0 + level.m_213780_().m_188503_(5))));
			BlockPos spot = SoulEntity.findSpot(level, ahead, 0, 3, level.m_213780_());
			if (spot != null)
				mob.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
		}
	}

	private static final Map<ResourceKey<Level>, Map<BlockPos, Long>> LAMPS = new HashMap<>();

	// Keeps a temporary level-15 light block above the mob; it expires a few
	// ticks after the last refresh.
	private static void lamp(ServerLevel level, Mob mob) {
		// Two blocks up, or one if that is occupied.
		BlockPos at = mob.m_20183_().m_6630_(2);
		// Light is placed only into air or an existing light block. Otherwise the lamp is skipped
		// this tick.
		if (!level.m_8055_(at).m_60795_() && !level.m_8055_(at).m_60713_(Blocks.f_152480_))
			at = at.m_7495_();
		if (!level.m_8055_(at).m_60795_() && !level.m_8055_(at).m_60713_(Blocks.f_152480_))
			return;
		if (!level.m_8055_(at).m_60713_(Blocks.f_152480_))
			level.m_7731_(at, Blocks.f_152480_.m_49966_().m_61124_(net.minecraft.world.level.block.LightBlock.f_153657_, 15), 3);
		// Each refresh pushes expiry 10 ticks ahead, so a lamp goes dark about 10 ticks after the
		// mob stops refreshing it, for example while hunting. A moved mob leaves its old position
		// to expire.
		LAMPS.computeIfAbsent(level.m_46472_(), k -> new HashMap<>()).put(at, level.m_46467_() + 10);
	}

	@SubscribeEvent
	public static void onLampTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
			return;
		Map<BlockPos, Long> lamps = LAMPS.get(level.m_46472_());
		if (lamps == null || lamps.isEmpty())
			return;
		lamps.entrySet().removeIf(e -> {
			if (level.m_46467_() < e.getValue())
				return false;
			// Only switch OUR light off - something else may stand there now.
			if (level.m_8055_(e.getKey()).m_60713_(Blocks.f_152480_))
				level.m_7731_(e.getKey(), Blocks.f_50016_.m_49966_(), 3);
			return true;
		});
	}

	// Remove leftover lights when the server stops.
	@SubscribeEvent
	public static void onLampStop(net.minecraftforge.event.server.ServerStoppingEvent event) {
		for (ServerLevel level : event.getServer().m_129785_()) {
			Map<BlockPos, Long> lamps = LAMPS.remove(level.m_46472_());
			if (lamps == null)
				continue;
			for (BlockPos pos : lamps.keySet())
				if (level.m_8055_(pos).m_60713_(Blocks.f_152480_))
					level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		}
	}

	// --- soul_border: remembers narrow passages the player walked through and
	// waits in one out of their view. ---

	private static final Map<Mob, ArrayDeque<BlockPos>> TRAILS = new WeakHashMap<>();

	private static boolean full(ServerLevel level, BlockPos b) {
		return level.m_8055_(b).m_60838_(level, b);
	}

	// A one-wide passage: open at feet and head, a ceiling above, and walls on
	// exactly one axis.
	private static boolean narrow(ServerLevel level, BlockPos f) {
		if (!full(level, f.m_6630_(2)) || full(level, f) || full(level, f.m_7494_()))
			return false;
		boolean x = full(level, f.m_122029_()) && full(level, f.m_122024_());
		boolean z = full(level, f.m_122012_()) && full(level, f.m_122019_());
		// x != z rules out both a fully enclosed spot and one open on both sides.
		return x != z;
	}

	private static void plug(ServerLevel level, Mob mob, Player player, CompoundTag data) {
		ArrayDeque<BlockPos> trail = TRAILS.computeIfAbsent(mob, k -> new ArrayDeque<>());
		if (mob.f_19797_ % 5 == 0) {
			BlockPos f = player.m_20183_();
			// Sampled every 5 ticks. A new spot is recorded only if it is more than 4.0 (by
			// m_123331_) from the last, and only the newest 16 are kept.
			if (narrow(level, f) && (trail.isEmpty() || trail.peekLast().m_123331_(f) > 4.0)) {
				trail.addLast(f);
				if (trail.size() > 16)
					trail.removeFirst();
			}
		}
		// Ticks since it last took up a passage.
		int idle = data.m_128451_(STARE) + 1;
		data.m_128405_(STARE, idle);
		if (data.m_128451_(TIMER) == 0 && !watched(player, mob)) {
			BlockPos best = null;
			Vec3 view = player.m_20252_(1.0F);
			for (BlockPos b : trail) {
				Vec3 to = Vec3.m_82512_(b).m_82546_(player.m_146892_());
				double d = to.m_82553_();
				// Candidates must be 5 to 16 from the player's eyes and lie well off their view
				// direction (dot under 0.2).
				if (d < 5.0 || d > 16.0 || view.m_82526_(to.m_82490_(1.0 / d)) >= 0.2)
					continue;
				// Not the passage it already holds.
				if (data.m_128441_("bliss_cb_plug") && b.m_121878_() == data.m_128454_("bliss_cb_plug"))
					continue;
				// The loop keeps the last match, which is the most recently recorded passage.
				best = b;
			}
			if (best != null) {
				data.m_128405_(TIMER, 160);
				// Resetting STARE starts the 600-tick hold.
				data.m_128405_(STARE, 0);
				data.m_128356_("bliss_cb_plug", best.m_121878_());
				mob.m_21573_().m_26573_();
				mob.m_6021_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5);
				if (mob instanceof PlayerSoulEntity soul)
					soul.snapTo(player);
				level.m_5594_(null, best, SoundEvents.f_12447_, SoundSource.HOSTILE, 0.9F, 0.6F);
			}
		}
		// Hold the passage for up to 600 ticks, then follow the player.
		if (data.m_128441_("bliss_cb_plug") && idle < 600) {
			mob.m_21573_().m_26573_();
			BlockPos at = BlockPos.m_122022_(data.m_128454_("bliss_cb_plug"));
			// It snaps back only when pushed more than a tiny distance off the passage centre.
			if (mob.m_20182_().m_82531_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5) > 0.05)
				mob.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
			mob.m_20256_(Vec3.f_82478_);
		} else if (mob.f_19797_ % 10 == 0) {
			// Released every 10 ticks: the held passage is forgotten and it walks toward the
			// player at 0.7.
			data.m_128473_("bliss_cb_plug");
			mob.m_21573_().m_5624_(player, 0.7D);
		}
		// A close hit shoves the player away.
		if (mob.m_20270_(player) < 2.0 && data.m_128451_(TIMER2) == 0) {
			data.m_128405_(TIMER2, 40);
			player.m_6469_(level.m_269111_().m_269333_(mob), 7.0F);
			Vec3 away = player.m_20182_().m_82546_(mob.m_20182_()).m_82542_(1, 0, 1);
			// A vertical-only offset has no horizontal direction, so no shove is applied.
			if (away.m_82556_() > 0.001) {
				away = away.m_82541_().m_82490_(0.9);
				player.m_5997_(away.f_82479_, 0.3, away.f_82481_);
				player.f_19864_ = true;
			}
			level.m_5594_(null, mob.m_20183_(), SoundEvents.f_12446_, SoundSource.HOSTILE, 1.2F, 0.5F);
		}
	}

	private static boolean watched(Player player, Entity entity) {
		Vec3 to = entity.m_146892_().m_82546_(player.m_146892_());
		double dist = to.m_82553_();
		// Eyes almost on top of each other count as watched.
		if (dist < 0.01)
			return true;
		// Both vectors are unit length, so this is a cosine. Above 0.85 means within about 32° of
		// the view direction, and the player must also have line of sight.
		return player.m_20252_(1.0F).m_82541_().m_82526_(to.m_82490_(1.0 / dist)) > 0.85 && player.m_142582_(entity);
	}

	private static void blink(ServerLevel level, Mob mob, BlockPos to) {
		// A null target leaves the mob where it is, with no particles.
		if (to == null)
			return;
		level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 25, 0.4, 0.8, 0.4, 0.0);
		mob.m_6021_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5);
		mob.m_21573_().m_26573_();
		level.m_8767_(SoulCorruption.BLUE_DUST, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 25, 0.4, 0.8, 0.4, 0.0);
	}

	private static void breakIfSoft(ServerLevel level, BlockPos pos) {
		var state = level.m_8055_(pos);
		float hardness = state.m_60800_(level, pos);
		// Only non-air blocks with hardness between 0 and 50 that pass both extra checks are
		// broken. A negative hardness marks unbreakable blocks.
		if (state.m_60795_() || hardness < 0.0F || hardness > 50.0F || state.m_155947_() || state.m_60713_(Blocks.f_50752_))
			return;
		level.m_46961_(pos, false);
	}

	private static void shuffleHotbar(Player player, net.minecraft.util.RandomSource rng) {
		net.minecraft.world.entity.player.Inventory inventory = player.m_150109_();
		// Each slot, from the top down, is swapped with a random slot at or below it. Every
		// ordering of the hotbar is equally likely.
		for (int i = net.minecraft.world.entity.player.Inventory.m_36059_() - 1; i > 0; i--) {
			int j = rng.m_188503_(i + 1);
			ItemStack temp = inventory.m_8020_(i);
			inventory.m_6836_(i, inventory.m_8020_(j));
			inventory.m_6836_(j, temp);
		}
	}
}
