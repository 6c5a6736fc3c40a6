/*
 * Drives the collapse of a corrupted soul's dimension and the remnant dimension where players of
 * collapsed worlds are held. corrupt records the soul in CorruptionData, pulls in other souls
 * whose worlds have all collapsed, and, when players are present, starts a per-dimension tick
 * counter in RUNNING. onCollapseTick advances that counter once per level tick: for 800 ticks it
 * drops blocks, spreads blue and advances the corruption of frozen mobs, blasts at tick 800,
 * expels players at 850 and then removes the counter. onRemnantPlayerTick then moves anyone
 * standing in a collapsed dimension to a region of the remnant, and sends them home once they
 * overstay or stray; block changes there are cancelled outside creative.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DimensionCollapse {

	/**
	 * Ticks from the start of a collapse to the blast; progress is elapsed/DURATION, so at tick
	 * 400 everything runs at half strength.
	 */
	public static final int DURATION = 800;
	/**
	 * Players are expelled on tick 850, leaving a 50-tick gap after the blast at 800 in which
	 * nothing is done to them.
	 */
	public static final int EXPEL_AT = 850;
	/**
	 * Measured in level game time against the stamp saved on entry; the check runs every 10 player
	 * ticks, so expulsion can lag by up to 10 ticks.
	 */
	public static final int REMNANT_STAY = 1800; // 90 seconds before expulsion from the remnant
	/**
	 * Compared with the straight-line distance to regionCenter, so the limit is a sphere rather
	 * than a column.
	 */
	public static final double REMNANT_WANDER = 120; // blocks from the gathered centre before expulsion

	// collapsed dimensions, by the index of their remnant region
	private static final List<String> REGIONS = List.of(
			"bliss:iron_dream", "bliss:doors", "bliss:wooden_dream", "bliss:premonition",
			"bliss:glass_bridges", "bliss:treehouse", "bliss:hell", "bliss:pools",
			"bliss:library", "bliss:cheat", "bliss:left_to_note");
	/**
	 * Persistent-data keys written by toRemnant and read by onRemnantPlayerTick: the game time of
	 * entry and the REGIONS index whose centre the player is measured from.
	 */
	private static final String REMNANT_SINCE = "bliss_remnant_since";
	private static final String REMNANT_REGION = "bliss_remnant_region";

	// dimension -> [elapsed ticks]
	private static final Map<ResourceKey<Level>, int[]> RUNNING = new HashMap<>();

	/**
	 * True from the first corrupt that finds players in the dimension until the counter reaches
	 * EXPEL_AT and is removed.
	 */
	public static boolean isCollapsing(ResourceKey<Level> dim) {
		return RUNNING.containsKey(dim);
	}

	public static void corrupt(ServerLevel level, SoulCorruption.Soul soul) {
		CorruptionData data = CorruptionData.get(server(level));
		String dim = level.m_46472_().m_135782_().toString();
		// The soul is recorded as corrupted and collapsed here before the loop, so the other souls
		// are checked against the updated data.
		data.corrupt(soul.id());
		data.collapse(dim, soul.id());
		// every other soul of this world whose worlds have all collapsed goes down with it
		for (SoulCorruption.Soul other : SoulCorruption.SOULS) {
			// A soul qualifies only if it is not yet corrupted, is tied to this dimension, and
			// every one of its dimensions reports collapsed; a soul with dimensions a and b falls
			// here in a only once b has collapsed too.
			if (!data.isCorrupted(other.id()) && other.dims().contains(dim)
					&& other.dims().stream().allMatch(data::isCollapsed)) {
				data.corrupt(other.id());
				data.collapse(dim, other.id());
				// with nobody here the victims are simply removed, otherwise they corrupt over the collapse
				for (Entity e : level.m_143280_(other.type().get(), found -> found instanceof LivingEntity))
					if (level.m_6907_().isEmpty()) e.m_146870_();
					else startCorrupting(level, (LivingEntity) e);
			}
		}
		// putIfAbsent keeps a counter that is already running, so corrupting a second soul
		// mid-collapse does not restart the 800-tick clock; with no players present no collapse
		// runs at all.
		if (!level.m_6907_().isEmpty())
			RUNNING.putIfAbsent(level.m_46472_(), new int[1]);
	}

	// freezes a mob of the corrupted soul in place and starts its corruption
	public static void startCorrupting(ServerLevel level, LivingEntity e) {
		// The mob's target is cleared and m_21557_(true) is set so it no longer pursues anything;
		// with its motion zeroed below it stays where it is.
		if (e instanceof Mob mob) {
			mob.m_6710_(null);
			mob.m_21557_(true);
		}
		e.m_20256_(Vec3.f_82478_);
		// Starts at amplifier 0; tickCorrupting raises it as the collapse progresses.
		setCorrupting(level, e, 0);
	}

	// amount 0..9: applies the hidden effect and syncs it to clients tracking the entity
	private static void setCorrupting(ServerLevel level, LivingEntity e, int amount) {
		MobEffectInstance fx = CorruptionContent.hidden(CorruptionContent.CORRUPTING.get(), -1, amount);
		e.m_7292_(fx);
		level.m_7726_().m_8445_(e, new ClientboundUpdateMobEffectPacket(e.m_19879_(), fx));
	}

	// t — elapsed ticks of the running collapse, progress — 0..1 toward the blast
	private static void tickCorrupting(ServerLevel level, int t, float progress) {
		if (t % 10 != 0 && t != DURATION) return; // everything here moves on the 10-tick beat
		// Affected entities are collected first because the blast branch removes them, which
		// should not happen while walking the level's own entity list.
		List<LivingEntity> finals = new ArrayList<>();
		for (Entity e : level.m_8583_())
			if (e instanceof LivingEntity le && CorruptionContent.has(le, CorruptionContent.CORRUPTING))
				finals.add(le);
		RandomSource rand = level.m_213780_();
		for (LivingEntity e : finals) {
			// Particles centre on half the entity's height.
			double cy = e.m_20186_() + e.m_20206_() * 0.5;
			// At tick 800 each corrupting entity bursts into 160 particles and is removed, so none
			// are left when players are expelled.
			if (t >= DURATION) {
				// the collapse finishes them
				level.m_8767_(SoulCorruption.BLUE_DUST, e.m_20185_(), cy, e.m_20189_(),
						160, 0.6, e.m_20206_() * 0.5, 0.6, 0.02);
				e.m_146870_();
				continue;
			}
			// advance the corruption in steps: brighter, denser, louder
			int amount = Math.min(9, (int) (progress * 10));
			MobEffectInstance cur = e.m_21124_(CorruptionContent.CORRUPTING.get());
			// The effect and its packet are resent only when the step changes, not on every beat.
			if (cur == null || cur.m_19564_() != amount) setCorrupting(level, e, amount);
			// Particle count grows from 3 at step 0 to 21 at step 9.
			level.m_8767_(SoulCorruption.BLUE_DUST, e.m_20185_(), cy, e.m_20189_(),
					3 + amount * 2, 0.3, e.m_20206_() * 0.35, 0.3, 0);
			// One chance in three per beat of a hurt flash and a sound whose pitch falls from 0.6
			// toward 0.35 as progress nears 1.
			if (rand.m_188503_(3) == 0) {
				level.m_7726_().m_8445_(e, new ClientboundHurtAnimationPacket(e));
				level.m_5594_(null, e.m_20183_(), SoundEvents.f_12323_,
						SoundSource.HOSTILE, 1.0f, 0.6f - progress * 0.25f);
			}
		}
	}

	@SubscribeEvent
	public static void onCollapseTick(TickEvent.LevelTickEvent event) {
		// Only the END phase of server levels is handled; client levels and the START phase are
		// ignored.
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
		int[] t = RUNNING.get(level.m_46472_());
		if (t == null) return;
		// The counter is incremented before anything else, so the first handled tick is 1 and
		// progress reaches exactly 1 at tick 800.
		tickCorrupting(level, ++t[0], Math.min(1f, t[0] / (float) DURATION));
		float progress = Math.min(1f, t[0] / (float) DURATION);
		RandomSource rand = level.m_213780_();
		// Iterates a copy because expel teleports players out of this level, which changes the
		// level's own player list.
		for (ServerPlayer player : new ArrayList<>(level.m_6907_())) {
			if (t[0] < DURATION) {
				// The collapse effect is renewed each tick for 40 ticks with amplifier min(4,
				// progress*5): 2 at tick 400, 4 from tick 640.
				player.m_7292_(CorruptionContent.hidden(CorruptionContent.COLLAPSE.get(), 40, Math.min(4, (int) (progress * 5))));
				// more blocks fall as it goes on
				if (t[0] % 2 == 0) {
					// At tick 400 this gives 3 falling blocks every second tick; at tick 799 it
					// gives 4.
					int drops = 1 + (int) (progress * 4);
					for (int d = 0; d < drops; d++) dropBlock(level, player, rand);
				}
				// the blue spreads around the player, wider and faster as it goes on
				BlueSpread.spreadStep(level, player.m_20183_(), 6.0 + progress * 26.0, 3 + (int) (progress * 25), rand);
				// Left to Note also drowns
				if (level.m_46472_() == LeftToNote.DIMENSION) flood(level, player, progress, rand);
				// a dying groan
				if (t[0] % 25 == 0) {
					// A random spot up to 8 blocks away on each horizontal axis and 0 to 8 blocks
					// up, so the groan every 25 ticks comes from around and above the player.
					BlockPos ear = player.m_20183_().m_7918_(rand.m_188503_(17) - 8, rand.m_188503_(9), rand.m_188503_(17) - 8);
					level.m_5594_(null, ear, SoundEvents.f_11913_, SoundSource.AMBIENT, 0.5f + progress, 0.4f);
					level.m_5594_(null, ear, SoundEvents.f_144108_, SoundSource.AMBIENT, 1.5f, 0.5f);
				}
			} else if (t[0] == DURATION) {
				// one catastrophic blast
				player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 0, false, false));
				level.m_5594_(null, player.m_20183_(), SoundEvents.f_11880_, SoundSource.AMBIENT, 1, 0.4f);
			} else if (t[0] >= EXPEL_AT) {
				// The counter is removed right after this loop at tick 850, so each player still
				// present is expelled once.
				expel(player);
			}
		}
		// Removing the entry ends the collapse; isCollapsing turns false and onRemnantPlayerTick
		// may then move anyone still here to the remnant.
		if (t[0] >= EXPEL_AT) RUNNING.remove(level.m_46472_());
	}

	// Left to Note: water rises from below the anchor, filling the air around the player
	private static void flood(ServerLevel level, Player player, float progress, RandomSource rand) {
		// Water starts 4 blocks below the anchor's height and climbs 18 blocks over the collapse;
		// at progress 0.5 it fills up to the anchor's height + 5.
		int min = LeftToNote.ANCHOR.m_123342_() - 4;
		int level_y = min + (int) (progress * 18); // the water climbs
		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
		// 80 random columns in a 41 by 41 square around the player each tick; only air is
		// replaced, so existing blocks stay.
		for (int i = 0; i < 80; i++) {
			int x = player.m_146903_() + rand.m_188503_(41) - 20;
			int z = player.m_146907_() + rand.m_188503_(41) - 20;
			for (int y = min; y <= level_y; y++) {
				if (level.m_8055_(m.m_122178_(x, y, z)).m_60795_())
					level.m_7731_(m, Blocks.f_49990_.m_49966_(), 2);
			}
		}
		// One chance in 30 per tick of a water sound.
		if (rand.m_188503_(30) == 0)
			level.m_5594_(null, player.m_20183_(), SoundEvents.f_12649_, SoundSource.AMBIENT, 1, 0.6f);
	}

	// topples the highest solid block of a random column near the player
	private static void dropBlock(ServerLevel level, Player player, RandomSource rand) {
		// The column lies within 20 blocks of the player on each horizontal axis.
		int x = player.m_146903_() + rand.m_188503_(41) - 20;
		int z = player.m_146907_() + rand.m_188503_(41) - 20;
		BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
		// Scans from 24 above the player down to 7 below; the first non-air block without fluid
		// ends the search, so a protected block or no hit leaves the column untouched.
		for (int y = player.m_146904_() + 24; y > player.m_146904_() - 8; y--) {
			m.m_122178_(x, y, z);
			BlockState state = level.m_8055_(m);
			if (state.m_60795_() || !state.m_60819_().m_76178_()) continue; // look for solid ground
			// Blocks with a block entity, one specific block and portal blocks are never toppled,
			// and returning here ends this call without trying another column.
			if (state.m_155947_() || state.m_60713_(Blocks.f_50752_)
					|| state.m_60734_() instanceof NetherPortalBlock) return; // these stay put
			// Checked before the block is turned into a falling entity, while it is still in
			// place.
			boolean alone = level.m_8055_(m.m_7495_()).m_60795_();
			FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, m.m_7949_(), state);
			falling.f_31943_ = false;
			falling.m_149656_(1.5f, 10);
			// blocks resting on something get a small upward kick, hanging ones just drop
			if (!alone) falling.m_20334_((rand.m_188500_() - 0.5) * 0.2,
					0.35 + rand.m_188500_() * 0.35, (rand.m_188500_() - 0.5) * 0.2);
			// At most one block is toppled per call.
			return;
		}
	}

	// end of a collapse: the blue ending once every required soul is corrupted, otherwise home
	private static void expel(ServerPlayer player) {
		// The collapse effect is removed first so it does not follow the player out.
		player.m_21195_(CorruptionContent.COLLAPSE.get());
		CorruptionData data = CorruptionData.get(player.f_8924_);
		// Once all required souls are corrupted the ending takes over instead of the trip home.
		if (SoulCorruption.allRequired(data))
			BlueEnding.start(player);
		else {
			sendHome(player);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
		}
	}

	public static void sendHome(ServerPlayer player) {
		ServerLevel overworld = player.f_8924_.m_129783_();
		BlockPos bed = player.m_8961_();
		// A bed position counts only when the respawn dimension is the overworld; otherwise the
		// player lands on the overworld spawn.
		if (bed != null && player.m_8963_() == Level.f_46428_) {
			// Placed at the block centre, 0.6 above the bed block, with the stored respawn angle
			// as yaw.
			player.m_8999_(overworld, bed.m_123341_() + 0.5, bed.m_123342_() + 0.6, bed.m_123343_() + 0.5,
					player.m_8962_(), 0);
		} else {
			BlockPos spawn = overworld.m_220360_();
			// The heightmap top at the spawn column puts the player on the surface rather than at
			// the stored spawn height.
			int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_());
			player.m_8999_(overworld, spawn.m_123341_() + 0.5, y, spawn.m_123343_() + 0.5,
					player.m_146908_(), player.m_146909_());
		}
	}

	// --- the remnant: where players of a collapsed world end up ---

	@SubscribeEvent
	public static void onRemnantPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs every 10 ticks of the player's own tick counter, only for server players in the END
		// phase.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
				|| !(player.m_9236_() instanceof ServerLevel level) || player.f_19797_ % 10 != 0) return;
		if (level.m_46472_() == CorruptionContent.REMNANT) {
			// Players already fading are left to that effect.
			if (CorruptionContent.has(player, CorruptionContent.FADING)) return;
			long since = player.getPersistentData().m_128454_(REMNANT_SINCE);
			BlockPos centre = regionCenter(player.getPersistentData().m_128451_(REMNANT_REGION));
			// Two ways out: more than 1800 game ticks since entry, or more than 120 blocks from
			// the region centre.
			if (level.m_46467_() - since > REMNANT_STAY
					|| Math.sqrt(player.m_20238_(Vec3.m_82539_(centre))) > REMNANT_WANDER) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
				sendHome(player);
			}
			return;
		}
		// standing in a world that has already collapsed
		String dim = level.m_46472_().m_135782_().toString();
		// While the collapse is running, onCollapseTick deals with the player; only after it ends
		// is the player moved here.
		if (!isCollapsing(level.m_46472_()) && CorruptionData.get(player.f_8924_).isCollapsed(dim))
			toRemnant(player, dim);
	}

	private static BlockPos regionCenter(int index) {
		// Regions are 4000 blocks apart along x at y 4: index 0 is centred at x 4000, index 10 at
		// x 44000.
		return new BlockPos((index + 1) * 4000, 4, 0);
	}

	private static void toRemnant(ServerPlayer player, String dim) {
		ServerLevel remnant = player.f_8924_.m_129880_(CorruptionContent.REMNANT);
		// With no remnant level on the server the player stays where they are.
		if (remnant == null) return;
		// A dimension missing from REGIONS gives -1 from indexOf and falls back to region 0.
		int index = Math.max(0, REGIONS.indexOf(dim));
		BlockPos centre = regionCenter(index);
		remnant.m_46865_(centre); // make sure the region's chunk is loaded
		List<String> souls = CorruptionData.get(player.f_8924_).soulsOf(dim);
		// Souls stand in a row along x, 3 apart, centred by integer division: 3 souls give offsets
		// -3, 0, 3 and 2 souls give -1, 2; each entry places them again on the same spots.
		for (int i = 0; i < souls.size(); i++)
			placeDetail(remnant, centre.m_7918_(i * 3 - (souls.size() - 1) * 3 / 2, 0, 0),
					souls.get(i), Direction.SOUTH);
		// Stamped after placement; both keys feed the stay and distance checks in
		// onRemnantPlayerTick.
		player.getPersistentData().m_128356_(REMNANT_SINCE, remnant.m_46467_());
		player.getPersistentData().m_128405_(REMNANT_REGION, index);
		// The player arrives 6 blocks south of the row with yaw 180, facing north toward the
		// details, which face south.
		player.m_8999_(remnant, centre.m_123341_() + 0.5, centre.m_123342_(), centre.m_123343_() + 6.5, 180, 15);
	}

	// a small block or figure standing for the given soul
	public static void placeDetail(ServerLevel level, BlockPos pos, String soul,
								   Direction facing) {
		final int U = 2; // send to clients, no neighbour updates
		// A soul without a case here places nothing.
		switch (soul) {
			case "loid":
				level.m_7731_(pos, Blocks.f_50324_.m_49966_(), U);
				break;
			case "emptinside":
				level.m_7731_(pos, Blocks.f_50488_.m_49966_()
						.m_61124_(DoorBlock.f_52726_, facing).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), U);
				level.m_7731_(pos.m_7494_(), Blocks.f_50488_.m_49966_()
						.m_61124_(DoorBlock.f_52726_, facing).m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), U);
				break;
			case "bu1lder":
				level.m_7731_(pos, Blocks.f_50705_.m_49966_(), U);
				break;
			case "premonition":
				level.m_7731_(pos, Blocks.f_152482_.m_49966_().m_61124_(CandleBlock.f_152791_, true), U);
				break;
			case "luckth5gam3rs":
				level.m_7731_(pos, Blocks.f_50058_.m_49966_(), U);
				break;
			case "n33d0fthem":
				level.m_7731_(pos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing), U);
				break;
			case "n3an":
				// This soul's block goes one below pos rather than at it.
				level.m_7731_(pos.m_7495_(), Blocks.f_49990_.m_49966_(), U);
				break;
			case "caretaker":
				level.m_7731_(pos, Blocks.f_50624_.m_49966_().m_61124_(LecternBlock.f_54465_, facing), U);
				break;
			case "marine":
				level.m_7731_(pos, Blocks.f_50624_.m_49966_()
						.m_61124_(LecternBlock.f_54465_, facing).m_61124_(LecternBlock.f_54467_, true), U);
				// The book is given only when the lectern's block entity is present.
				if (level.m_7702_(pos) instanceof LecternBlockEntity lectern)
					lectern.m_59536_(MarinePoem.book());
				break;
			case "f1ndth3m":
				level.m_7731_(pos, Blocks.f_50089_.m_49966_(), U);
				break;
			case "h1ddelyt":
				level.m_7731_(pos, Blocks.f_152477_.m_49966_(), U);
				break;
			case "soul_fox":
				level.m_7731_(pos, Blocks.f_50685_.m_49966_()
						.m_61124_(SweetBerryBushBlock.f_57244_, 3), U);
				break;
			case "soul_myth":
				level.m_7731_(pos, Blocks.f_50081_.m_49966_(), U);
				break;
			case "soul_alien":
				level.m_7731_(pos, Blocks.f_50489_.m_49966_(), U);
				break;
			case "soul_park":
				level.m_7731_(pos, Blocks.f_50681_.m_49966_(), U);
				break;
			case "soul_border":
				level.m_7731_(pos, Blocks.f_50652_.m_49966_(), U);
				break;
			case "j4ckb3an":
				// The stand is placed at the block centre with its yaw taken from the facing; if
				// creation returns null nothing is spawned.
				ArmorStand stand = EntityType.f_20529_.m_20615_(level);
				if (stand != null) {
					stand.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
							facing.m_122435_(), 0);
					level.m_7967_(stand);
				}
				break;
		}
	}

	// the remnant can't be changed outside creative
	@SubscribeEvent
	public static void onRemnantBreak(BlockEvent.BreakEvent event) {
		// Only a non-null player standing in the remnant is stopped.
		if (event.getPlayer() != null && !event.getPlayer().m_7500_()
				&& event.getPlayer().m_9236_().m_46472_() == CorruptionContent.REMNANT)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onRemnantPlace(BlockEvent.EntityPlaceEvent event) {
		// Only players are stopped; placement by other entities goes ahead.
		if (event.getEntity() instanceof Player player && !player.m_7500_()
				&& player.m_9236_().m_46472_() == CorruptionContent.REMNANT)
			event.setCanceled(true);
	}

	/**
	 * Package-visible helper that corrupt uses to reach the server's CorruptionData.
	 */
	static MinecraftServer server(Level level) {
		return level.m_7654_();
	}
}
