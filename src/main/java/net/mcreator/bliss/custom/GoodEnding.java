/*
 * Runs a scripted boss fight inside a sealed room centred on (0,64,0) in the
 * GoodEndingContent.NAMELESS level, followed by the white ending after a win. prime marks a
 * player, onCoreLogin takes that player in through enterCore (which builds the room), openChest
 * calls startFight, and onFightTick drives the fight each tick from the single static Fight by
 * scheduling attacks and open windows. onCoreAttack turns pickaxe hits on the core into progress
 * and hits on the boss into stun; ten core hits call win, which starts tickWhite, while a
 * non-pickaxe hit leads through singularity and onSoulTick to becomeSoul. GoodEndingData keeps the
 * opened and fight flags across restarts, but the Fight object lives only in memory.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.mcreator.bliss.entity.ToThePointEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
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
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * The core fight and the good ending. A primed player is taken into the core,
 * a sealed room around (0,64,0). Opening the sealed chest starts a fight
 * against To The Point and Blisscore; ten pickaxe hits on the core during
 * its open windows win it, while hitting it with anything else turns the
 * player into a soul.
 */
@Mod.EventBusSubscriber
public class GoodEnding {
	/**
	 * Arrival spot six blocks south of the chest and inside the shell; toArrival adds 0.5 to x and
	 * z to put the player on the block centre, and yaw 180 looks toward negative z, at the chest.
	 */
	private static final BlockPos ARRIVE = new BlockPos(0, 64, 6);
	/**
	 * Half-width of the room: the shell sits at x and z of -8 and 8, so the open floor spans
	 * -7..7. The decoration marker, the room clamps and the white layers all derive from it.
	 */
	private static final int R = 8;
	/**
	 * Y of the shell's floor layer; buildRoom's already-built test reads (0,FLOOR,0), and most
	 * heights in the fight and the ending are offsets from it.
	 */
	private static final int FLOOR = 63;
	private static final int CEILING = 72;
	/**
	 * Tag added to every summoned mob and to the copy before they spawn; cleanUp removes entities
	 * by it, onNamelessJoin admits them by it, and the attack handlers route damage to hurtMinion
	 * by it.
	 */
	private static final String MINION = "bliss_core_minion";
	private static final String WHITE_SOUL = "bliss_white_soul";
	private static final DustParticleOptions BLUE = SoulCorruption.BLUE_DUST;
	/**
	 * White dust with all three colour channels at 1 and size 1.8, used for open windows and the
	 * ending, while BLUE marks the closed core and spawns.
	 */
	private static final DustParticleOptions WHITE = new DustParticleOptions(new Vector3f(1, 1, 1), 1.8F);

	/**
	 * Returns true at the first soul in SoulCorruption.SOULS that is both required and corrupted
	 * in CorruptionData; with no such soul, including an empty list, it returns false.
	 */
	private static boolean requiredSoulCorrupted(MinecraftServer server) {
		CorruptionData data = CorruptionData.get(server);
		for (SoulCorruption.Soul s : SoulCorruption.SOULS)
			if (s.required() && data.isCorrupted(s.id()))
				return true;
		return false;
	}

	/** Charges the reactor and primes the player, unless a required soul is already corrupted. */
	public static void prime(ServerLevel level, BlockPos pos, ServerPlayer player) {
		BlockState state = level.m_8055_(pos);
		// Once a required soul is corrupted the reactor refuses: only a sound plays, nothing is
		// charged and the player is not primed.
		if (requiredSoulCorrupted(level.m_7654_())) {
			level.m_5594_(null, pos, SoundEvents.f_12443_, SoundSource.BLOCKS, 1, 0.5F);
			return;
		}
		// The charged state is written only when not already set, so priming again does not
		// rewrite the block.
		if (!state.m_61143_(NetherReactorBlock.CHARGED))
			level.m_7731_(pos, state.m_61124_(NetherReactorBlock.CHARGED, true), 3);
		// The bolt is placed on the block above the reactor; if the type returns null, the sound,
		// particles and priming below still happen.
		LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
		if (bolt != null) {
			bolt.m_20219_(Vec3.m_82539_(pos.m_7494_()));
			bolt.m_20874_(true);
			level.m_7967_(bolt);
		}
		level.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.BLOCKS, 1.5F, 0.6F);
		level.m_8767_(ParticleTypes.f_175830_, pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 60, 0.6, 0.6, 0.6, 0.2);
		// Priming is a mob effect with duration -1; onCoreLogin checks it through
		// CorruptionContent.has, and singularity and win remove it.
		player.m_7292_(new MobEffectInstance(GoodEndingContent.PRIMED.get(), -1, 0, false, false, false));
	}

	/** When set, the next primed player to log in is taken into the core. */
	public static volatile boolean connectingViaIp;

	/** Takes a primed player into the core; logging back into a running fight restarts it. */
	@SubscribeEvent
	public static void onCoreLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// The branches are exclusive: a primed login while the flag is set always goes to
		// enterCore, even when a fight is already recorded.
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		GoodEndingData data = GoodEndingData.get(player.f_8924_);
		if (connectingViaIp && CorruptionContent.has(player, GoodEndingContent.PRIMED)) {
			connectingViaIp = false;
			enterCore(player);
		} else if (data.fight && player.m_9236_().m_46472_() == GoodEndingContent.NAMELESS) {
			resetFight((ServerLevel) player.m_9236_());
			toArrival(player);
		}
	}

	/**
	 * Does nothing if the server has no NAMELESS level. After a restart the static fight is null
	 * while GoodEndingData still says opened, so entering again spawns a new core and boss instead
	 * of leaving an empty room.
	 */
	private static void enterCore(ServerPlayer player) {
		ServerLevel core = player.f_8924_.m_129880_(GoodEndingContent.NAMELESS);
		if (core == null)
			return;
		buildRoom(core);
		toArrival(player);
		core.m_5594_(null, ARRIVE, SoundEvents.f_11880_, SoundSource.AMBIENT, 0.6F, 0.4F);
		GoodEndingData data = GoodEndingData.get(player.f_8924_);
		if (data.opened && fight == null)
			// the chest was already opened; the fight resumes
			startFight(core);
	}

	/** Places the player at the core's arrival point. */
	private static void toArrival(ServerPlayer player) {
		ServerLevel core = player.f_8924_.m_129880_(GoodEndingContent.NAMELESS);
		if (core != null)
			player.m_8999_(core, ARRIVE.m_123341_() + 0.5, ARRIVE.m_123342_(), ARRIVE.m_123343_() + 0.5, 180, 0);
	}

	/**
	 * Builds the 17 by 17 by 10 block volume from -R to R and FLOOR to CEILING: dark iron on the
	 * six faces, cleared interior, light blocks at level 7 one below the ceiling, then the 3 by 3
	 * by 2 sealed chest at y 64 and 65; a second call only reaches decorate.
	 */
	private static void buildRoom(ServerLevel level) {
		// load the chunks the room spans
		for (int cx = -1; cx <= 0; cx++)
			for (int cz = -1; cz <= 0; cz++)
				level.m_6325_(cx, cz);
		if (level.m_8055_(new BlockPos(0, FLOOR, 0)).m_60713_(GoodEndingContent.DARK_IRON.get())) {
			decorate(level); // room already built; only the decorations may be missing
			return;
		}
		BlockState iron = GoodEndingContent.DARK_IRON.get().m_49966_();
		for (int x = -R; x <= R; x++) {
			for (int z = -R; z <= R; z++) {
				for (int y = FLOOR; y <= CEILING; y++) {
					boolean shell = x == -R || x == R || z == -R || z == R || y == FLOOR || y == CEILING;
					level.m_7731_(new BlockPos(x, y, z), shell ? iron : Blocks.f_50016_.m_49966_(), 2);
				}
				// Java's % keeps the sign, so -4 % 4 is 0 and the lights land at x and z of -4, 0
				// and 4, nine in all; the bound keeps them off the walls.
				if (x % 4 == 0 && z % 4 == 0 && Math.abs(x) < R && Math.abs(z) < R)
					level.m_7731_(new BlockPos(x, CEILING - 1, z),
							Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 7), 2);
			}
		}
		// the sealed chest in the middle of the floor
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				for (int y = 64; y <= 65; y++)
					level.m_7731_(new BlockPos(x, y, z), GoodEndingContent.SEALED_NETHERITE.get().m_49966_(), 2);
		decorate(level);
	}

	/** Adds pipes, bars, lanterns and command blocks to the room, once. */
	private static void decorate(ServerLevel level) {
		// The corner pipe at (7,64,7) is one of the blocks the corner loop writes, so its presence
		// means the decorations exist and the method runs once per room.
		if (level.m_8055_(new BlockPos(R - 1, FLOOR + 1, R - 1)).m_60713_(GoodEndingContent.DARK_PIPE.get()))
			return;
		// All ceiling pipes lie at y 71, one under the ceiling, and 7 is the last open column next
		// to each wall.
		int top = CEILING - 1;
		int inner = R - 1;

		// vertical pipes in every corner
		for (int sx : new int[] { -inner, inner })
			for (int sz : new int[] { -inner, inner })
				for (int y = FLOOR + 1; y <= top; y++)
					pipe(level, new BlockPos(sx, y, sz), Direction.Axis.Y, y == FLOOR + 3);

		// the horizontal ring, valves in the middle of each side
		for (int i = -inner + 1; i <= inner - 1; i++) {
			// i runs -6..6 so the ring stops short of the corner columns at ±7; each side gets one
			// valve, at i 0.
			for (int s : new int[] { -inner, inner }) {
				pipe(level, new BlockPos(i, top, s), Direction.Axis.X, i == 0);
				pipe(level, new BlockPos(s, top, i), Direction.Axis.Z, i == 0);
			}
		}

		// a cross along the ceiling from the walls to the center
		for (int i = 2; i <= inner - 1; i++)
			for (int s : new int[] { -1, 1 }) {
				// Arms reach from 2 to 6 out from the centre on both axes; the spots at 1 get
				// valves below, the centre gets a vertical valve, and a plain vertical pipe hangs
				// under it at y 70.
				pipe(level, new BlockPos(i * s, top, 0), Direction.Axis.X, false);
				pipe(level, new BlockPos(0, top, i * s), Direction.Axis.Z, false);
			}
		for (int s : new int[] { -1, 1 }) {
			pipe(level, new BlockPos(s, top, 0), Direction.Axis.X, true);
			pipe(level, new BlockPos(0, top, s), Direction.Axis.Z, true);
		}
		pipe(level, new BlockPos(0, top, 0), Direction.Axis.Y, true);
		pipe(level, new BlockPos(0, top - 1, 0), Direction.Axis.Y, false);

		// two barred sections on the north and south walls, each with a lantern behind it
		for (int sz : new int[] { -1, 1 })
			for (int[] span : new int[][] { { -5, -3 }, { 3, 5 } }) {
				// Spans x -5..-3 and 3..5 on both z sides: bars at z ±6 from y 64 to 66, dark iron
				// one block past each span end (x ±6 or ±2) at z ±7, and the lantern at the span's
				// middle, x ±4, y 64, z ±7.
				for (int x = span[0]; x <= span[1]; x++) {
					// bars one block in from the wall
					for (int y = FLOOR + 1; y <= FLOOR + 3; y++) {
						BlockPos attach = new BlockPos(x, y, sz * (inner - 1));
						// The bar state is passed through Block.m_49931_ with the level and
						// position before placing, unlike the other blocks here, which go in as
						// plain default states.
						level.m_7731_(attach, Block.m_49931_(
								GoodEndingContent.DARK_IRON_BARS.get().m_49966_(), level, attach), 3);
					}
					// dark iron flanking the section
					for (int y = FLOOR + 1; y <= FLOOR + 3; y++)
						if (x == span[0] || x == span[1])
							level.m_7731_(new BlockPos(x + (x == span[0] ? -1 : 1), y, sz * inner),
									GoodEndingContent.DARK_IRON.get().m_49966_(), 2);
				}
				level.m_7731_(new BlockPos((span[0] + span[1]) / 2, FLOOR + 1, sz * inner), Blocks.f_50682_.m_49966_(), 2);
			}
		// command blocks in the east and west walls, facing into the room
		for (int sx : new int[] { -1, 1 }) {
			// West wall blocks (x -8) face east and east wall blocks (x 8) face west, so all of
			// them point into the room; two walls, two spans of 3, two high, 24 blocks in all.
			Direction face = sx < 0 ? Direction.EAST : Direction.WEST;
			for (int[] span : new int[][] { { -4, -2 }, { 2, 4 } })
				for (int z = span[0]; z <= span[1]; z++)
					for (int y = FLOOR + 2; y <= FLOOR + 3; y++)
						level.m_7731_(new BlockPos(sx * R, y, z), GoodEndingContent.GRAY_COMMAND_BLOCK.get()
								.m_49966_().m_61124_(DirectionalBlock.f_52588_, face), 2);
		}
		// four hanging lanterns for light
		for (int sx : new int[] { -4, 4 })
			for (int sz : new int[] { -4, 4 }) {
				// These four spots at (±4,71,±4) are where buildRoom put light blocks, which are
				// replaced here; the lantern hangs one below at y 70.
				level.m_7731_(new BlockPos(sx, top, sz), Blocks.f_50184_.m_49966_(), 2);
				level.m_7731_(new BlockPos(sx, top - 1, sz),
						Blocks.f_50682_.m_49966_().m_61124_(LanternBlock.f_153459_, true), 2);
			}
	}

	/**
	 * Places a plain pipe or, when valve is set, a valve, with the RotatedPillarBlock axis
	 * property set to the given axis, so both blocks need that property.
	 */
	private static void pipe(ServerLevel level, BlockPos pos, Direction.Axis axis, boolean valve) {
		Block block = valve ? GoodEndingContent.PIPE_VALVE.get() : GoodEndingContent.DARK_PIPE.get();
		level.m_7731_(pos, block.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, axis), 2);
	}

	/** Opens the sealed chest in the core and starts the fight; once opened, it only restarts a missing fight. */
	public static void openChest(ServerLevel level, Player player) {
		// Ignored outside the core level.
		if (level.m_46472_() != GoodEndingContent.NAMELESS)
			return;
		GoodEndingData data = GoodEndingData.get(level.m_7654_());
		// Once opened, the lid and sounds never replay; the call only recreates a fight missing
		// from memory, such as after a restart.
		if (data.opened) {
			if (fight == null)
				startFight(level);
			return;
		}
		// The opened flag is saved before any block changes, so lid removal and the first
		// startFight happen once per world.
		data.opened = true;
		data.m_77762_();
		// remove the three-by-three lid
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++) {
				// Only the lid layer at y 65 is cleared; the y 64 layer stays as the chest's
				// floor, with the core spawned just above it.
				BlockPos lid = new BlockPos(x, 65, z);
				level.m_7731_(lid, Blocks.f_50016_.m_49966_(), 3);
				level.m_8767_(ParticleTypes.f_123755_, lid.m_123341_() + 0.5, lid.m_123342_() + 0.5, lid.m_123343_() + 0.5, 6, 0.3, 0.3, 0.3, 0.02);
			}
		level.m_5594_(null, new BlockPos(0, 65, 0), SoundEvents.f_12056_, SoundSource.BLOCKS, 2, 0.4F);
		level.m_5594_(null, new BlockPos(0, 65, 0), SoundEvents.f_11739_, SoundSource.BLOCKS, 2, 0.6F);
		startFight(level);
	}

	/** State of the running fight. */
	private static final class Fight {
		/**
		 * Stored as UUIDs and looked up every tick, so a core or boss that was removed is noticed
		 * and spawned again.
		 */
		UUID core;
		UUID boss;
		int t;
		int next = 80;       // tick of the next attack
		int window;          // ticks left of the open window
		int windowHits;      // core hits this window, 3 allowed
		int stun;            // damage dealt to the boss since the last window
		int attacks;         // attacks since the fight began
		int pendingWindow = -1; // tick at which the next window opens, -1 if none
		int hitCooldown;     // ticks until the core can be hit again
		int lastBossSpawn;   // tick of the last boss respawn
		String last = "";    // no attack fires twice in a row
		final List<long[]> webs = new ArrayList<>();   // posPacked, expireTick
		/**
		 * Same posPacked, expireTick pairs as webs; expire reverts each entry once t reaches its
		 * tick.
		 */
		final List<long[]> floor = new ArrayList<>();
		final List<long[]> cells = new ArrayList<>();
		/**
		 * Stacks taken by the hide attack, per player UUID, until returnHidden hands them back.
		 */
		final Map<UUID, List<ItemStack>> hidden = new HashMap<>();
		/**
		 * One shared deadline for all hidden items; each new hide sets it to t + 300, which also
		 * delays items hidden earlier.
		 */
		int hideUntil;
	}

	/**
	 * The one fight for the whole server. It is not saved, so after a restart it is null even when
	 * GoodEndingData.fight is true, and enterCore, openChest and the login and respawn handlers
	 * recreate it.
	 */
	private static Fight fight;

	/**
	 * Replaces any previous Fight object without removing its entities, which is why resetFight
	 * runs cleanUp first. The core starts at FLOOR + 1.2, just above the chest floor, and the tick
	 * loop then eases it upward.
	 */
	private static void startFight(ServerLevel level) {
		GoodEndingData data = GoodEndingData.get(level.m_7654_());
		data.fight = true;
		data.m_77762_();
		fight = new Fight();
		BlissCoreEntity core = GoodEndingContent.BLISS_CORE.get().m_20615_(level);
		if (core != null) {
			core.m_6027_(0.5, FLOOR + 1.2, 0.5);
			level.m_7967_(core);
			fight.core = core.m_20148_();
		}
		spawnBoss(level);
	}

	/**
	 * Spawns at (0.5, 64, -5.5) with health set to its maximum; the always-true predicate on both
	 * goal selectors matches every goal, and onFightTick steers the boss itself. If the type
	 * returns null, fight.boss keeps its old value and the tick loop retries every 40 ticks.
	 */
	private static void spawnBoss(ServerLevel level) {
		ToThePointEntity boss = BlissModEntities.TO_THE_POINT.get().m_20615_(level);
		if (boss == null)
			return;
		boss.m_7678_(0.5, FLOOR + 1, -5.5, 0, 0);
		boss.m_21153_(boss.m_21233_());
		boss.m_21530_();
		boss.f_21345_.m_262460_(goal -> true);
		boss.f_21346_.m_262460_(goal -> true);
		level.m_7967_(boss);
		level.m_8767_(BLUE, boss.m_20185_(), boss.m_20186_() + 1, boss.m_20189_(), 80, 0.5, 1, 0.5, 0.02);
		level.m_5594_(null, boss.m_20183_(), SoundEvents.f_215781_, SoundSource.HOSTILE, 1.5F, 0.6F);
		fight.boss = boss.m_20148_();
	}

	/** Removes the fight's entities and blocks and returns hidden items. */
	private static void cleanUp(ServerLevel level) {
		// Removes by tag or class across the whole core level, not just the room, then reverts
		// tracked webs and cells still of the fight's kind and every floor tile; the lists are not
		// cleared because callers drop the Fight right after.
		if (fight == null)
			return;
		for (Entity e : entities(level))
			if (e.m_19880_().contains(MINION) || e instanceof ToThePointEntity || e instanceof BlissCoreEntity
					|| e instanceof BlueSpikeEntity)
				e.m_146870_();
		for (long[] w : fight.webs)
			restore(level, BlockPos.m_122022_(w[0]), Blocks.f_50016_.m_49966_());
		for (long[] c : fight.cells)
			restore(level, BlockPos.m_122022_(c[0]), Blocks.f_50016_.m_49966_());
		for (long[] f : fight.floor)
			level.m_7731_(BlockPos.m_122022_(f[0]), GoodEndingContent.DARK_IRON.get().m_49966_(), 3);
		returnHidden(level);
	}

	/** Only replaces blocks the fight placed. */
	private static void restore(ServerLevel level, BlockPos pos, BlockState to) {
		BlockState state = level.m_8055_(pos);
		// Webs and cell blocks both come through here, so either type is accepted, and a block
		// replaced in the meantime is left alone.
		if (state.m_60713_(GoodEndingContent.BLUE_WEB.get()) || state.m_60713_(Blocks.f_152498_))
			level.m_7731_(pos, to, 3);
	}

	private static void returnHidden(ServerLevel level) {
		// Entries for online players get each stack back, dropped at the player when the inventory
		// will not take it, and are removed; entries for offline players stay in the map and go
		// with the Fight when it is discarded.
		fight.hidden.entrySet().removeIf(entry -> {
			Player p = level.m_7654_().m_6846_().m_11259_(entry.getKey());
			if (p != null)
				entry.getValue().forEach(s -> { if (!p.m_150109_().m_36054_(s)) p.m_36176_(s, false); });
			return p != null;
		});
	}

	/**
	 * Clears the old fight and, if the chest has been opened, starts a new one with a new core and
	 * boss; with the chest still closed the fight just ends.
	 */
	private static void resetFight(ServerLevel level) {
		cleanUp(level);
		fight = null;
		if (GoodEndingData.get(level.m_7654_()).opened)
			startFight(level);
	}

	// ---------- the loop ----------

	@SubscribeEvent
	public static void onFightTick(TickEvent.LevelTickEvent event) {
		// Runs once per tick at END, only for the core level. tickWhite comes before the fight
		// check because win sets fight to null while the ending is still playing.
		if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
				|| level.m_46472_() != GoodEndingContent.NAMELESS)
			return;
		tickWhite(level);
		if (fight == null)
			return;
		// The target is the player returned for the core's position within 64 blocks, filtered to
		// exclude those matched by m_5833_ and those with SINGULARITY. With no target, nothing
		// below runs, t included.
		Player target = level.m_5788_(0.5, FLOOR + 1, 0.5, 64, p ->
				!p.m_5833_() && !CorruptionContent.has((LivingEntity) p, GoodEndingContent.SINGULARITY));
		if (target == null)
			return;
		Fight f = fight;
		f.t++;
		if (f.hitCooldown > 0)
			f.hitCooldown--;
		// A missing core is spawned again at the hover height, FLOOR + 5.5, not at its first spot.
		BlissCoreEntity core = level.m_8791_(f.core) instanceof BlissCoreEntity c ? c : null;
		if (core == null) {
			// respawn a missing core above the chest
			core = GoodEndingContent.BLISS_CORE.get().m_20615_(level);
			if (core == null)
				return;
			core.m_6027_(0.5, FLOOR + 5.5, 0.5);
			level.m_7967_(core);
			f.core = core.m_20148_();
		}
		ToThePointEntity boss = level.m_8791_(f.boss) instanceof ToThePointEntity b ? b : null;
		if (boss == null) {
			// respawn a missing boss, at most every two seconds
			if (f.t - f.lastBossSpawn >= 40) {
				f.lastBossSpawn = f.t;
				spawnBoss(level);
			}
			// The tick ends here while the boss is missing, so attacks, the window countdown and
			// block expiry wait until it is back.
			return;
		}
		// the core sinks and opens during a window, otherwise it hovers
		double wantY = f.window > 0 ? FLOOR + 2.3 : FLOOR + 5.5 + Math.sin(f.t * 0.05) * 0.3;
		// Moves 12% of the remaining gap per tick: from 68.5 toward 65.3 the first step is 0.384
		// down, then each step shrinks, so the sink spreads over a few dozen ticks.
		core.m_6034_(0.5, core.m_20186_() + (wantY - core.m_20186_()) * 0.12, 0.5);
		core.setOpen(f.window > 0);
		if (f.t % 4 == 0)
			level.m_8767_(f.window > 0 ? WHITE : BLUE, core.m_20185_(), core.m_20186_() + 0.5, core.m_20189_(), 2, 0.4, 0.4, 0.4, 0);
		// the boss circles the target, kept inside the room
		double ang = f.t * 0.01;
		// The angle grows 0.01 rad per tick, one circle in about 628 ticks. The goal is 6 blocks
		// from the target, then clamped to -6..6 on x and z: a target at x 5 with angle 0 asks for
		// x 11, clamped to 6.
		Vec3 want = target.m_20182_().m_82520_(Math.cos(ang) * 6, 0, Math.sin(ang) * 6);
		boss.m_21566_().m_6849_(Math.max(-6, Math.min(6, want.f_82479_)), FLOOR + 1, Math.max(-6, Math.min(6, want.f_82481_)), 1.0);
		boss.m_21563_().m_24960_(target, 30, 30);
		// Priority order: a running window only counts down, then a due pending window opens, and
		// only otherwise can an attack fire, so no attack starts during a window.
		if (f.window > 0) {
			if (--f.window == 0) {
				f.windowHits = 0;
				level.m_5594_(null, core.m_20183_(), SoundEvents.f_11738_, SoundSource.HOSTILE, 1, 0.8F);
			}
		} else if (f.pendingWindow > 0 && f.t >= f.pendingWindow) {
			// the window scheduled after every second attack
			openWindow(level, core);
		} else if (f.t >= f.next) {
			// hits is the core's running total of pickaxe hits, so later attacks are stronger and
			// closer together.
			attack(level, boss, target, core.hits());
			f.attacks++;
			// The delay shrinks by 7 ticks per core hit with a floor of 70: 0 hits gives 140, 5
			// gives 105, 10 or more gives 70.
			f.next = f.t + Math.max(70, 140 - core.hits() * 7);
			// After every second attack a window is set 50 ticks later; a window opened by stun in
			// between clears it in openWindow.
			if (f.attacks % 2 == 0)
				f.pendingWindow = f.t + 50;
		}
		// Expiry runs on every tick that gets past the boss check, during windows too.
		expire(level, f);
		// At 2 damage per 10 ticks, that is 4 per second, for every player in the level, not only
		// the target.
		if (f.t % 10 == 0)
			for (Player p : level.m_6907_()) // blue moss hurts players standing on it
				if (BlueContent.blueMoss() != null && level.m_8055_(p.m_20183_().m_7495_()).m_60713_(BlueContent.blueMoss()))
					p.m_6469_(level.m_269111_().m_269425_(), 2);
	}

	/**
	 * Both the scheduled window and the stun path end up here: it clears the pending time, resets
	 * windowHits and stun, and opens 100 ticks in which up to 3 pickaxe hits count.
	 */
	private static void openWindow(ServerLevel level, BlissCoreEntity core) {
		fight.pendingWindow = -1;
		fight.window = 100; // five seconds
		fight.windowHits = 0;
		fight.stun = 0;
		level.m_5594_(null, core.m_20183_(), SoundEvents.f_11739_, SoundSource.HOSTILE, 1.5F, 1.2F);
		level.m_8767_(WHITE, core.m_20185_(), core.m_20186_() + 0.5, core.m_20189_(), 40, 0.6, 0.6, 0.6, 0.02);
	}

	/**
	 * Keys matched by the switch in attack and stored in Fight.last to block repeats; a new entry
	 * needs its own case there.
	 */
	private static final String[] ATTACKS = { "spikes", "web", "watchers", "cell", "floor", "hide", "copy" };

	private static void attack(ServerLevel level, ToThePointEntity boss, Player target, int hits) {
		RandomSource rng = level.m_213780_();
		String pick;
		// Rerolls until the pick differs from the previous one; with 7 entries each roll succeeds
		// with chance 6/7, and the other six are equally likely.
		do {
			pick = ATTACKS[rng.m_188503_(ATTACKS.length)];
		} while (pick.equals(fight.last));
		fight.last = pick;
		boss.m_6674_(InteractionHand.MAIN_HAND);
		switch (pick) {
			case "spikes" -> {
				// Integer division: 0 to 2 hits give 5 spikes, 3 to 5 give 6, 9 gives 8.
				int n = 5 + hits / 3;
				for (int i = 0; i < n; i++) {
					BlueSpikeEntity spike = new BlueSpikeEntity(level, boss);
					spike.m_6034_(boss.m_20185_(), boss.m_20188_() - 0.2, boss.m_20189_());
					// All spikes start at the same point just below the boss's eye height and aim
					// at the same spot on the target.
					Vec3 d = target.m_146892_().m_82546_(spike.m_20182_());
					spike.m_6686_(d.f_82479_, d.f_82480_, d.f_82481_, 1.5F, 8);
					level.m_7967_(spike);
				}
				level.m_5594_(null, boss.m_20183_(), SoundEvents.f_12520_, SoundSource.HOSTILE, 1.5F, 0.5F);
			}
			case "web" -> {
				// stand in blue and you stay there a moment
				for (BlockPos pos : new BlockPos[] { target.m_20183_(), target.m_20183_().m_7494_() })
					if (level.m_8055_(pos).m_60795_()) {
						level.m_7731_(pos, GoodEndingContent.BLUE_WEB.get().m_49966_(), 3);
						fight.webs.add(new long[] { pos.m_121878_(), fight.t + 200 });
					}
				level.m_5594_(null, target.m_20183_(), SoundEvents.f_12388_, SoundSource.HOSTILE, 1.5F, 0.5F);
			}
			case "watchers" -> {
				// two random mod mobs join the fight
				List<EntityType<?>> pool = summonable();
				// At most two spawns, none if the pool is empty; a type whose instance is not a
				// Mob uses up its turn without a retry.
				for (int i = 0; i < 2 && !pool.isEmpty(); i++) {
					Entity watcher = pool.get(rng.m_188503_(pool.size())).m_20615_(level);
					if (watcher instanceof Mob mob) {
						// 2 + nextInt(13) - 8 gives -6..6, so with +0.5 minions land from -5.5 to
						// 6.5 on each axis. The tag goes on before spawning so onNamelessJoin
						// admits the mob.
						mob.m_7678_(2 + rng.m_188503_(13) - 8 + 0.5, FLOOR + 1, 2 + rng.m_188503_(13) - 8 + 0.5, rng.m_188501_() * 360, 0);
						mob.m_20049_(MINION);
						mob.m_6710_(target);
						level.m_7967_(mob);
						level.m_8767_(BLUE, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 30, 0.4, 0.8, 0.4, 0);
					}
				}
			}
			case "cell" -> {
				BlockPos c = target.m_20183_();
				// Boxes in the target's block: the eight surrounding columns for dy 0..2 plus the
				// full 3 by 3 roof at dy 3, 33 blocks when every spot is free, with the target's
				// own column left open. Each block is removed 80 ticks later.
				for (int dx = -1; dx <= 1; dx++)
					for (int dz = -1; dz <= 1; dz++)
						for (int dy = 0; dy <= 3; dy++) {
							boolean wall = Math.abs(dx) == 1 || Math.abs(dz) == 1 || dy == 3;
							BlockPos pos = c.m_7918_(dx, dy, dz);
							if (wall && (dx != 0 || dz != 0 || dy == 3) && level.m_8055_(pos).m_60795_()) {
								level.m_7731_(pos, Blocks.f_152498_.m_49966_(), 3);
								fight.cells.add(new long[] { pos.m_121878_(), fight.t + 80 });
							}
						}
				target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 12, 0, false, false));
				level.m_5594_(null, c, SoundEvents.f_12320_, SoundSource.HOSTILE, 2, 0.5F);
			}
			case "floor" -> {
				// Without blue moss the attack does nothing, but it still counts toward attacks
				// and windows.
				if (BlueContent.blueMoss() == null)
					return;
				// Twelve random tries within 5 blocks of the target on x and z; spots under the
				// walls or not dark iron, such as tiles already turned, are skipped, so fewer than
				// twelve may change. Each tile reverts after 100 ticks.
				for (int i = 0; i < 12; i++) {
					BlockPos pos = new BlockPos(target.m_146903_() + rng.m_188503_(11) - 5, FLOOR,
							target.m_146907_() + rng.m_188503_(11) - 5);
					if (Math.abs(pos.m_123341_()) < R && Math.abs(pos.m_123343_()) < R
							&& level.m_8055_(pos).m_60713_(GoodEndingContent.DARK_IRON.get())) {
						level.m_7731_(pos, BlueContent.blueMoss().m_49966_(), 3);
						fight.floor.add(new long[] { pos.m_121878_(), fight.t + 100 });
					}
				}
			}
			case "hide" -> {
				Inventory inv = target.m_150109_();
				// Nine random picks from the hotbar indices, repeats possible; the first non-empty
				// stack that is not a pickaxe is hidden and the method returns, so an attack hides
				// at most one item and none if every pick misses.
				for (int tries = 0; tries < 9; tries++) {
					int slot = rng.m_188503_(Inventory.m_36059_()); // hotbar only, the pickaxe stays
					ItemStack stack = inv.m_8020_(slot);
					if (stack.m_41619_() || GoodEndingContent.isPickaxe(stack))
						continue;
					// The slot is emptied and the taken stack object is what returnHidden later
					// gives back.
					inv.m_6836_(slot, ItemStack.f_41583_);
					fight.hidden.computeIfAbsent(target.m_20148_(), k -> new ArrayList<>()).add(stack);
					fight.hideUntil = fight.t + 300;
					level.m_5594_(null, target.m_20183_(), SoundEvents.f_11713_, SoundSource.HOSTILE, 1.5F, 0.4F);
					return;
				}
			}
			case "copy" -> {
				TideMemoryEntity copy = LowTideContent.TIDE_MEMORY.get().m_20615_(level);
				if (copy == null)
					return;
				copy.setVariant(2);
				// Four blocks toward positive x of the target, capped at 6, at the target's z;
				// tagged before spawning like the watchers.
				copy.m_7678_(Math.max(-6, Math.min(6, target.m_20185_() + 4)), FLOOR + 1, target.m_20189_(), 0, 0);
				copy.m_20049_(MINION);
				level.m_7967_(copy);
				level.m_8767_(BLUE, copy.m_20185_(), copy.m_20186_() + 1, copy.m_20189_(), 30, 0.4, 0.8, 0.4, 0);
			}
		}
	}

	/**
	 * Paths in the bliss namespace that summonable leaves out of the watchers pool.
	 */
	private static final Set<String> NOT_SUMMONABLE = Set.of("to_the_point", "refractor", "empty",
			"loid", "marine", "cheater", "the_premonition", "nean", "the_caretaker", "beyond", "beyonnd", "staatic",
			"overthrone", "memory", "memory_spider", "bliss_block", "unblessing", "unblessing_overworld",
			"empty_unblessing", "blessing", "gifter", "tide_memory", "bu1lder", "luckth5gam3rs", "n33d0fthem");
	/**
	 * Built on first use and kept from then on; types registered after that call are not picked
	 * up.
	 */
	private static List<EntityType<?>> summonable;
	/** Health of summoned minions and of the copy. */
	private static final float MINION_HP = 12, COPY_HP = 6;

	/** Every non-misc bliss entity type that is not in NOT_SUMMONABLE. */
	private static List<EntityType<?>> summonable() {
		// Keeps types in the bliss namespace whose category is not MISC and whose path is not
		// excluded, in registry order.
		if (summonable == null) {
			summonable = new ArrayList<>();
			for (var entry : ForgeRegistries.ENTITY_TYPES.getEntries()) {
				ResourceLocation id = entry.getKey().m_135782_();
				EntityType<?> type = entry.getValue();
				if (id.m_135827_().equals("bliss") && !NOT_SUMMONABLE.contains(id.m_135815_())
						&& type.m_20674_() != MobCategory.MISC)
					summonable.add(type);
			}
		}
		return summonable;
	}

	/** Tracks minion health in persistent data; a minion is removed at zero. */
	private static void hurtMinion(ServerLevel level, Entity target, float amount) {
		// Damage is taken from a float stored under bliss_minion_hp, starting at 6 for the copy
		// and 12 for other minions: two 7-damage hits on a minion leave 5 and then -2, and the
		// second removes it. The entity's own health is never touched.
		float max = target instanceof TideMemoryEntity ? COPY_HP : MINION_HP;
		float hp = (target.getPersistentData().m_128441_("bliss_minion_hp")
				? target.getPersistentData().m_128457_("bliss_minion_hp") : max) - amount;
		target.getPersistentData().m_128350_("bliss_minion_hp", hp);
		if (target instanceof LivingEntity living)
			level.m_7726_().m_8445_(living, new ClientboundHurtAnimationPacket(living));
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 0.8F, 1.3F);
		if (hp <= 0) {
			level.m_8767_(BLUE, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(), 40, 0.4, 0.8, 0.4, 0.02);
			target.m_146870_();
		}
	}

	@SubscribeEvent
	public static void onMinionAttacked(LivingAttackEvent event) {
		LivingEntity e = event.getEntity();
		// Applies only to tagged minions attacked with a source whose causing entity is a player;
		// every such attack is cancelled.
		if (!(e.m_9236_() instanceof ServerLevel level)
				|| !(e.m_19880_().contains(MINION) && event.getSource().m_7639_() instanceof Player))
			return;
		event.setCanceled(true);
		// only indirect hits count here; melee is handled in onCoreAttack
		if (event.getSource().m_7640_() != event.getSource().m_7639_())
			hurtMinion(level, e, event.getAmount());
	}

	private static void expire(ServerLevel level, Fight f) {
		// Each list is walked with an iterator so due entries can be dropped in place; entries are
		// not sorted by expiry, so each list is scanned in full every tick.
		for (var it = f.webs.iterator(); it.hasNext();) {
			long[] w = it.next();
			if (f.t >= w[1]) {
				restore(level, BlockPos.m_122022_(w[0]), Blocks.f_50016_.m_49966_());
				it.remove();
			}
		}
		for (var it = f.cells.iterator(); it.hasNext();) {
			long[] c = it.next();
			if (f.t >= c[1]) {
				// only remove blocks that are still the cell's
				if (level.m_8055_(BlockPos.m_122022_(c[0])).m_60713_(Blocks.f_152498_))
					level.m_46961_(BlockPos.m_122022_(c[0]), false);
				it.remove();
			}
		}
		for (var it = f.floor.iterator(); it.hasNext();) {
			long[] tile = it.next();
			if (f.t >= tile[1]) {
				// Floor tiles go back to dark iron whatever is there by then.
				level.m_7731_(BlockPos.m_122022_(tile[0]), GoodEndingContent.DARK_IRON.get().m_49966_(), 3);
				it.remove();
			}
		}
		// All hidden items come back together once the shared deadline passes.
		if (!f.hidden.isEmpty() && f.t >= f.hideUntil)
			returnHidden(level);
	}

	@SubscribeEvent
	public static void onCoreAttack(AttackEntityEvent event) {
		// Handles player melee in the core level on three kinds of target; each handled hit is
		// cancelled, so none of them deals normal damage.
		if (!(event.getEntity() instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)
				|| level.m_46472_() != GoodEndingContent.NAMELESS)
			return;
		Entity target = event.getTarget();
		if (target instanceof BlissCoreEntity core) {
			event.setCanceled(true);
			// Any hit on the core with a non-pickaxe, even outside a window or with no fight,
			// sends the player into the singularity.
			if (!GoodEndingContent.isPickaxe(player.m_21205_())) {
				singularity(player);
				return;
			}
			// A pickaxe hit counts only during a window, below 3 hits for that window and after
			// the 10-tick cooldown; otherwise only a sound plays. Ten hits therefore need at least
			// four windows (3 + 3 + 3 + 1).
			if (fight == null || fight.window <= 0 || fight.windowHits >= 3 || fight.hitCooldown > 0) {
				level.m_5594_(null, core.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 0.6F, 1.6F);
				return;
			}
			fight.windowHits++;
			fight.hitCooldown = 10; // half a second between hits
			// The running total is kept on the core entity itself, not in Fight.
			core.setHits(core.hits() + 1);
			level.m_5594_(null, core.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 2, 0.6F);
			level.m_5594_(null, core.m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 1, 0.5F);
			level.m_8767_(WHITE, core.m_20185_(), core.m_20186_() + 0.5, core.m_20189_(), 30, 0.4, 0.4, 0.4, 0.1);
			if (core.hits() >= 10)
				win(level);
		} else if (target instanceof ToThePointEntity boss) {
			event.setCanceled(true);
			if (fight == null)
				return;
			// Damage is the attack attribute times (0.2 + 0.8 × the value of m_36403_(0.5F)) and
			// is truncated when added: with attribute 7 and a value of 1 each hit adds 7, so two
			// hits reach 14; with a value of 0 a hit adds 1 (1.4 truncated).
			float damage = (float) player.m_21133_(Attributes.f_22281_)
					* (0.2F + player.m_36403_(0.5F) * 0.8F);
			player.m_36334_();
			fight.stun += (int) damage; // 14 damage opens a window
			level.m_7726_().m_8445_(boss, new ClientboundHurtAnimationPacket(boss));
			level.m_5594_(null, boss.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1, 0.4F);
			boss.m_147240_(0.4, player.m_20185_() - boss.m_20185_(), player.m_20189_() - boss.m_20189_());
			// Reaching 14 opens a window at once only when none is running; otherwise stun keeps
			// growing until openWindow zeroes it.
			if (fight.stun >= 14 && fight.window <= 0) {
				BlissCoreEntity core = level.m_8791_(fight.core) instanceof BlissCoreEntity c ? c : null;
				if (core != null)
					openWindow(level, core);
			}
		} else if (target.m_19880_().contains(MINION)) {
			// melee on minions goes through their own health
			event.setCanceled(true);
			float damage = (float) player.m_21133_(Attributes.f_22281_)
					* (0.2F + player.m_36403_(0.5F) * 0.8F);
			player.m_36334_();
			hurtMinion(level, target, damage);
			if (target instanceof LivingEntity living)
				living.m_147240_(0.4, player.m_20185_() - target.m_20185_(), player.m_20189_() - target.m_20189_());
		}
	}

	/** Only players, the boss, minions and white souls may enter the core as living entities. */
	@SubscribeEvent
	public static void onNamelessJoin(EntityJoinLevelEvent event) {
		// Client levels and other levels are ignored. Non-living entities, players and the boss
		// pass, while any other living entity needs the MINION or WHITE_SOUL tag at the moment it
		// joins, which is why callers tag mobs before spawning them.
		if (event.getLevel().m_5776_() || event.getLevel().m_46472_() != GoodEndingContent.NAMELESS)
			return;
		Entity e = event.getEntity();
		if (!(e instanceof LivingEntity) || e instanceof Player || e instanceof ToThePointEntity)
			return;
		if (!(e.m_19880_().contains(MINION) || e.m_19880_().contains(WHITE_SOUL)))
			event.setCanceled(true);
	}

	/** Players in the white-out or the singularity take no damage. */
	@SubscribeEvent
	public static void onWhiteHurt(LivingAttackEvent event) {
		// Cancels every attack on a player who has WHITE_OUT or SINGULARITY, in any level.
		if (event.getEntity() instanceof Player player
				&& (CorruptionContent.has(player, GoodEndingContent.WHITE_OUT)
						|| CorruptionContent.has(player, GoodEndingContent.SINGULARITY)))
			event.setCanceled(true);
	}

	/** Respawning during a fight restarts it and returns the player to the core. */
	@SubscribeEvent
	public static void onCoreRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// Skipped after conquering the End. Any other respawn while the saved fight flag is on
		// resets the fight and moves the player to the arrival point, wherever they died.
		if (!(event.getEntity() instanceof ServerPlayer player) || event.isEndConquered())
			return;
		if (!GoodEndingData.get(player.f_8924_).fight)
			return;
		ServerLevel core = player.f_8924_.m_129880_(GoodEndingContent.NAMELESS);
		if (core == null)
			return;
		resetFight(core);
		toArrival(player);
	}

	/**
	 * A second call while the effect lasts does nothing. PRIMED is swapped for SINGULARITY for
	 * SINGULARITY_TICKS, and onSoulTick finishes the change.
	 */
	private static void singularity(ServerPlayer player) {
		if (CorruptionContent.has(player, GoodEndingContent.SINGULARITY))
			return;
		player.m_21195_(GoodEndingContent.PRIMED.get());
		player.m_7292_(new MobEffectInstance(GoodEndingContent.SINGULARITY.get(), GoodEndingContent.SINGULARITY_TICKS, 0, false, false, false));
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_215772_, SoundSource.PLAYERS, 2, 0.4F);
	}

	/** Holds players in the singularity until they become souls, then keeps souls as spectators in the stone dream. */
	@SubscribeEvent
	public static void onSoulTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		MobEffectInstance sing = player.m_21124_(GoodEndingContent.SINGULARITY.get());
		// While the singularity lasts the player's motion is zeroed every tick; when one tick or
		// less remains, becomeSoul runs before the effect ends on its own.
		if (sing != null) {
			player.m_20256_(Vec3.f_82478_); // held in place until it finishes
			if (sing.m_19557_() <= 1)
				becomeSoul(player);
			return;
		}
		// Soul rules are checked every 40 ticks of the player's tick count, restoring spectator
		// mode and the stone dream for anyone recorded as a soul.
		if (player.f_19797_ % 40 != 0)
			return;
		GoodEndingData data = GoodEndingData.get(player.f_8924_);
		if (!data.isSoul(player.m_20148_()))
			return;
		if (player.f_8941_.m_9290_() != GameType.SPECTATOR)
			player.m_143403_(GameType.SPECTATOR);
		if (player.m_9236_().m_46472_() != CorruptionContent.STONE_DREAM)
			toStoneDream(player);
	}

	/**
	 * Records the soul in saved data first. A soul made inside the core ends the fight and clears
	 * the saved fight flag, but opened stays set, so a later enterCore starts a new fight.
	 */
	private static void becomeSoul(ServerPlayer player) {
		GoodEndingData data = GoodEndingData.get(player.f_8924_);
		data.addSoul(player.m_20148_());
		ServerLevel level = (ServerLevel) player.m_9236_();
		if (level.m_46472_() == GoodEndingContent.NAMELESS) {
			cleanUp(level);
			fight = null;
			data.fight = false;
			data.m_77762_();
		}
		player.m_21195_(GoodEndingContent.SINGULARITY.get());
		player.m_143403_(GameType.SPECTATOR);
		toStoneDream(player);
	}

	/**
	 * Fixed arrival spot in the stone dream with yaw 0; nothing happens if that level is absent.
	 */
	private static void toStoneDream(ServerPlayer player) {
		ServerLevel dream = player.f_8924_.m_129880_(CorruptionContent.STONE_DREAM);
		if (dream != null)
			player.m_8999_(dream, -120.5, 44, 212.5, 0, 0);
	}

	/**
	 * ---------- the white ending ----------
	 * The souls that were not corrupted gather around the winner and vanish
	 * one by one while white light fills the room.
	 */
	private static int whiteTicks = -1;
	/**
	 * Radius of the soul circle around the winner; surround also clamps each spot to keep 1.5
	 * blocks from the walls.
	 */
	private static final double CIRCLE = 2.9;
	/** Progress range over which the souls vanish, in order. */
	private static final float VANISH_FROM = 0.45F, VANISH_TO = 0.92F;

	/** Current heights of the white layer coming down and the blue layer coming up. */
	private static int whiteLevel, blueLevel;

	/**
	 * Reached from onCoreAttack while fight is still set, so the core can be found before cleanUp.
	 * Order: effects, cleanup and the saved flag, WHITE_OUT for every player in the level, the
	 * souls, and finally whiteTicks 0, which starts tickWhite on the next level tick.
	 */
	private static void win(ServerLevel level) {
		BlissCoreEntity core = level.m_8791_(fight.core) instanceof BlissCoreEntity c ? c : null;
		if (core != null)
			level.m_8767_(WHITE, core.m_20185_(), core.m_20186_() + 0.5, core.m_20189_(), 300, 1.5, 1.5, 1.5, 0.2);
		level.m_5594_(null, new BlockPos(0, FLOOR + 3, 0), SoundEvents.f_11913_, SoundSource.HOSTILE, 2, 0.4F);
		level.m_5594_(null, new BlockPos(0, FLOOR + 3, 0), SoundEvents.f_11738_, SoundSource.HOSTILE, 2, 0.3F);
		cleanUp(level);
		fight = null;
		GoodEndingData data = GoodEndingData.get(level.m_7654_());
		data.fight = false;
		data.m_77762_();

		// The player returned for the core's position and range 64 becomes the circle's centre;
		// with none, no souls appear but the light still runs.
		Player center = level.m_45924_(0.5, FLOOR + 1, 0.5, 64, false);
		// everyone in the core is whited out
		for (ServerPlayer p : level.m_6907_()) {
			p.m_21195_(GoodEndingContent.PRIMED.get());
			p.m_7292_(new MobEffectInstance(GoodEndingContent.WHITE_OUT.get(), GoodEndingContent.WHITE_TICKS, 0, false, false, false));
		}
		if (center != null)
			surround(level, center);
		whiteTicks = 0;
		// White starts at 73, one above the ceiling, so its first step paints the ceiling layer at
		// 72; blue starts at 62, so its first step paints the floor at 63.
		whiteLevel = FLOOR + 10;
		blueLevel = FLOOR - 1;
	}

	/**
	 * White light comes down from the ceiling layer by layer while blue moss
	 * grows up from the floor; where the two meet, blocks flicker between them.
	 */
	private static void whiteVersusBlue(ServerLevel level, float p, RandomSource rng) {
		Block white = GoodEndingContent.WHITE_LIGHT.get();
		Block blue = BlueContent.blueMoss();
		// The white target falls from 72 to 68 over p 0..0.55 and from 68 to 63 over 0.55..0.9,
		// then stays: p 0.275 gives 70, p 0.725 gives 65.5.
		float whiteTarget = p < 0.55F ? (FLOOR + 9) - p / 0.55F * 4 : (FLOOR + 5) - Math.min(1, (p - 0.55F) / 0.35F) * 5;
		// The blue target rises from 63 to 66 over p 0..0.35 and to 67 by 0.55, then drops to 62,
		// which stops blue for good: p 0.175 gives 64.5.
		float blueTarget = p < 0.35F ? (FLOOR) + p / 0.35F * 3 : p < 0.55F ? (FLOOR + 3) + (p - 0.35F) / 0.2F : FLOOR - 1;
		// At most one white layer per tick, never below 63; each layer paints over every block
		// layer covers, blue included.
		if (whiteLevel > FLOOR && whiteTarget < whiteLevel) {
			whiteLevel--;
			layer(level, whiteLevel, white, null);
			level.m_5594_(null, new BlockPos(0, whiteLevel, 0), SoundEvents.f_11739_, SoundSource.AMBIENT, 0.6F, 1.8F);
		}
		// Blue climbs at most one layer per tick, stays at least two below white and needs its
		// target more than one above: with target 64.5 it goes 63, then 64, and stops.
		if (blue != null && blueLevel < whiteLevel - 1 && blueTarget > blueLevel + 1) {
			blueLevel++;
			// Blue skips white blocks, so it never eats the light coming down.
			layer(level, blueLevel, blue, white);
			level.m_5594_(null, new BlockPos(0, blueLevel, 0), SoundEvents.f_215753_, SoundSource.AMBIENT, 1, 0.5F);
		}
		// Between p 0.35 and 0.6, while the fronts are within two layers, eight random spots per
		// tick on one of the two front layers swap white and blue; other blocks are left.
		if (blue != null && p > 0.35F && p < 0.6F && whiteLevel - blueLevel <= 2)
			for (int i = 0; i < 8; i++) {
				BlockPos pos = new BlockPos(rng.m_188503_(R * 2 + 1) - R, rng.m_188499_() ? whiteLevel : blueLevel, rng.m_188503_(R * 2 + 1) - R);
				BlockState state = level.m_8055_(pos);
				if (state.m_60713_(white) || state.m_60713_(blue))
					level.m_7731_(pos, (state.m_60713_(white) ? blue : white).m_49966_(), 2);
			}
	}

	/**
	 * Replaces every block of the y slice over x,z in -R..R whose state fails m_60795_ with the
	 * given block, except blocks of keep when it is set; the shell walls in that slice change too.
	 */
	private static void layer(ServerLevel level, int y, Block to, Block keep) {
		var pos = new BlockPos.MutableBlockPos();
		for (int x = -R; x <= R; x++)
			for (int z = -R; z <= R; z++) {
				BlockState state = level.m_8055_(pos.m_122178_(x, y, z));
				if (!state.m_60795_() && (keep == null || !state.m_60713_(keep)))
					level.m_7731_(pos, to.m_49966_(), 2);
			}
	}

	/**
	 * One mob per soul that CorruptionData does not mark corrupted, spread evenly on a circle of
	 * radius 2.9 round the centre player and clamped to -6.5..6.5; four souls sit at 0, 90, 180
	 * and 270 degrees. A type whose instance is not a Mob is skipped but keeps its slot, leaving a
	 * gap.
	 */
	private static void surround(ServerLevel level, Player center) {
		CorruptionData corrupted = CorruptionData.get(level.m_7654_());
		List<SoulCorruption.Soul> souls = new ArrayList<>();
		for (SoulCorruption.Soul soul : SoulCorruption.SOULS)
			if (!corrupted.isCorrupted(soul.id()))
				souls.add(soul);
		for (int i = 0; i < souls.size(); i++) {
			double a = Math.PI * 2 * i / souls.size();
			double x = Math.max(-R + 1.5, Math.min(R - 1.5, center.m_20185_() + Math.cos(a) * CIRCLE));
			double z = Math.max(-R + 1.5, Math.min(R - 1.5, center.m_20189_() + Math.sin(a) * CIRCLE));
			Mob mob = souls.get(i).type().get().m_20615_(level) instanceof Mob m ? m : null;
			if (mob == null)
				continue;
			// Faces the centre: a soul at angle 0 sits 2.9 toward positive x, atan2(0, -2.9) is
			// 180 degrees, minus 90 gives yaw 90.
			float yaw = (float) (Math.atan2(center.m_20189_() - z, center.m_20185_() - x) * 180 / Math.PI) - 90F;
			mob.m_7678_(x, FLOOR + 1, z, yaw, 0);
			mob.m_5616_(yaw);
			mob.m_5618_(yaw);
			mob.m_21557_(true); // stand still
			if (mob instanceof TheCaretakerEntity caretaker) {
				caretaker.setInfected(false);
				caretaker.setTakeover(-1);
			}
			mob.m_20331_(true);
			mob.m_20049_(WHITE_SOUL);
			// index and count decide when each soul vanishes
			mob.getPersistentData().m_128405_("bliss_white_index", i);
			mob.getPersistentData().m_128405_("bliss_white_count", souls.size());
			// The clamped spot is stored so tickWhite can pin the soul back to it every tick.
			mob.getPersistentData().m_128347_("bliss_wx", x);
			mob.getPersistentData().m_128347_("bliss_wz", z);
			mob.m_7292_(new MobEffectInstance(GoodEndingContent.WHITE_OUT.get(), -1, 0, false, false, false));
			level.m_7967_(mob);
			level.m_8767_(WHITE, x, FLOOR + 2, z, 20, 0.3, 0.6, 0.3, 0);
		}
	}

	private static void tickWhite(ServerLevel level) {
		// Idle while whiteTicks is -1; win sets it to 0 and the end of the sequence sets it back.
		if (whiteTicks < 0)
			return;
		whiteTicks++;
		// Fraction of WHITE_TICKS elapsed, capped at 1.
		float progress = Math.min(1, whiteTicks / (float) GoodEndingContent.WHITE_TICKS);
		RandomSource rng = level.m_213780_();
		for (Entity e : entities(level)) {
			if (!e.m_19880_().contains(WHITE_SOUL) || !(e instanceof LivingEntity living))
				continue;
			// keep the caretaker calm
			if (e instanceof TheCaretakerEntity caretaker && (caretaker.isInfected() || caretaker.getTakeover() >= 0)) {
				caretaker.setInfected(false);
				caretaker.setTakeover(-1);
			}
			double amp = 0.08 * (1 - progress); // the trembling fades as the light fills
			// The jitter is up to ±0.04 blocks at first and shrinks to 0 as progress reaches 1.
			e.m_6034_(e.getPersistentData().m_128459_("bliss_wx") + (rng.m_188500_() - 0.5) * amp,
					FLOOR + 1, e.getPersistentData().m_128459_("bliss_wz") + (rng.m_188500_() - 0.5) * amp);
			// the white-out grows stronger with progress
			if (whiteTicks % 60 == 0) {
				MobEffectInstance white = new MobEffectInstance(GoodEndingContent.WHITE_OUT.get(), -1,
						Math.min(9, (int) (progress * 10)), false, false, false);
				living.m_7292_(white);
				level.m_7726_().m_8445_(living, new ClientboundUpdateMobEffectPacket(living.m_19879_(), white));
			}
			// the souls vanish one after another
			int index = e.getPersistentData().m_128451_("bliss_white_index");
			int count = Math.max(1, e.getPersistentData().m_128451_("bliss_white_count"));
			// A soul vanishes once progress passes 0.45 + 0.47 × index / count: four souls go at
			// 0.45, 0.5675, 0.685 and 0.8025, so the last always goes before 0.92, each with a
			// pitch 0.08 higher than the one before.
			if (progress >= VANISH_FROM + (VANISH_TO - VANISH_FROM) * index / count) {
				level.m_8767_(WHITE, e.m_20185_(), e.m_20186_() + 1, e.m_20189_(), 40, 0.3, 0.9, 0.3, 0.03);
				level.m_5594_(null, e.m_20183_(), SoundEvents.f_144243_, SoundSource.AMBIENT, 1.5F, 0.6F + index * 0.08F);
				e.m_146870_();
			}
		}
		if (whiteTicks % 30 == 0)
			level.m_5594_(null, new BlockPos(0, FLOOR + 3, 0), SoundEvents.f_11848_.m_203334_(),
					SoundSource.AMBIENT, 1, 1.6F);
		whiteVersusBlue(level, progress, rng);
		// After WHITE_TICKS ticks the sequence ends and whiteTicks is reset, so tickWhite stays
		// idle until the next win.
		if (whiteTicks >= GoodEndingContent.WHITE_TICKS) {
			whiteTicks = -1;
			// on a dedicated server everyone is disconnected at the end
			if (level.m_7654_().m_6982_())
				for (ServerPlayer p : new ArrayList<>(level.m_6907_()))
					p.f_8906_.m_9942_(Component.m_237119_());
		}
	}

	/**
	 * Copies the level's entity iterable into a list, dropping null entries, so callers can remove
	 * entities while looping over the copy.
	 */
	private static List<Entity> entities(ServerLevel level) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : level.m_8583_())
			if (e != null)
				list.add(e);
		return list;
	}

	/**
	 * Builds a ResourceKey for a Level under Registries.f_256858_ from a string id.
	 */
	static ResourceKey<Level> dim(String id) {
		return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
	}
}
