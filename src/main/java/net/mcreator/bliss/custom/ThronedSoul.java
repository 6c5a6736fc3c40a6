/*
 * Runs a rare overworld encounter for each player. A per-player tick hook rolls a chance at a
 * fixed interval. Then start picks a spot 45 to 60 blocks away on a random bearing, builds a stair
 * throne there facing back toward the player, plants up to three signs on the line between them,
 * and spawns a seated ThronedEntity. A living-tick hook then drives that entity: it stays seated
 * until a player comes within ten blocks, then leave stands it up and walks it off, and vanish
 * removes it after a tick budget or a distance. The leaving flag and step counter live in the
 * entity's persistent data.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.bliss.entity.ThronedEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rare overworld event opened away from the player:
 * a throne, up to three log signs on the way, and the Throned seated on it.
 */
@Mod.EventBusSubscriber
public class ThronedSoul {
	/**
	 * With one roll every 200 ticks, 0.03 gives about one opening in 33 rolls that pass the
	 * director gate.
	 */
	public static final double CHANCE = 0.03;
	/**
	 * Entity tag added to each spawned Throned.
	 */
	private static final String TAG = "bliss_throned";
	/**
	 * Persistent-data key that becomes true once the Throned stands up; onHit checks it so leave
	 * runs once per entity.
	 */
	private static final String LEAVING = "bliss_throned_leaving";

	@SubscribeEvent
	public static void onThronedCheck(TickEvent.PlayerTickEvent event) {
		// Acts only on the END phase, so the hook runs once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) return;
		// Overworld only, never for spectators, and only when the player's tick count mod 200 is
		// 37, which is one roll every 200 ticks (10 seconds) per player.
		if (level.m_46472_() != Level.f_46428_ || player.f_19797_ % 200 != 37 || player.m_5833_()) return;
		if (!OverworldDirector.ready(player, OverworldDirector.Tier.MINOR)) return;
		if (level.m_213780_().m_188500_() >= CHANCE) return;
		// The director is told the event fired only when start really placed it, so a spot that
		// fails is not recorded.
		if (start(level, player)) OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
	}

	/** @return whether the throne event actually opened (needs a loaded, dry surface spot for the seat). */
	public static boolean start(ServerLevel level, ServerPlayer player) {
		RandomSource rng = level.m_213780_();
		// Uniform bearing in radians, then a distance from 45 up to 60 blocks.
		double a = rng.m_188500_() * Math.PI * 2;
		double d = 45.0 + rng.m_188500_() * 15.0;
		Vec3 dir = new Vec3(Math.cos(a), 0, Math.sin(a));
		BlockPos seat = surface(level, player.m_20182_().m_82549_(dir.m_82490_(d)));
		if (seat == null) return false;
		// The yaw of dir points from the player to the seat, and adding 180 turns it back. For
		// example, dir = (1,0,0) gives atan2(-1,0) = -90, plus 180 = 90, which is west, so a seat
		// east of the player faces west toward them.
		Direction facing = Direction.m_122364_(Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)) + 180.0);

		buildThrone(level, seat, facing);

		boolean corrupt = ConsumedSouls.isCorrupted(level.m_7654_(), "throned");
		List<String[]> lines = logLines(player, corrupt);
		// Signs go at 8, 20 and 32 blocks from the player on the same bearing; a spot where
		// surface fails gets no sign, and the other signs are still placed.
		for (int i = 0; i < 3; i++) {
			if (i >= lines.size()) break;
			BlockPos at = surface(level, player.m_20182_().m_82549_(dir.m_82490_(8 + i * 12)));
			if (at != null) sign(level, at, facing, lines.get(i), corrupt);
		}

		ThronedEntity throned = BlissModEntities.THRONED.get().m_20615_(level);
		if (throned == null) return false;
		// Centred on the seat block, 0.1 above its floor, with body and head yaw set to facing so
		// it looks toward the player.
		throned.m_7678_(seat.m_123341_() + 0.5, seat.m_123342_() + 0.1, seat.m_123343_() + 0.5, facing.m_122435_(), 0);
		throned.m_5616_(facing.m_122435_());
		throned.m_5618_(facing.m_122435_());
		throned.m_20049_(TAG);
		// onThronedTick keeps resetting the pose to SITTING each tick until the Throned leaves.
		throned.m_20124_(Pose.SITTING);
		level.m_7967_(throned);
		return true;
	}

	private static BlockPos surface(ServerLevel level, Vec3 p) {
		// Uses floor rather than a cast alone, so negative coordinates land on the right block
		// (-0.5 becomes -1).
		int x = (int) Math.floor(p.f_82479_), z = (int) Math.floor(p.f_82481_);
		if (!level.m_46749_(new BlockPos(x, 0, z))) return null; // unloaded chunk: skip the event
		// The heightmap gives the first free block above the highest motion-blocking block that is
		// not leaves, so spots stand on ground rather than on tree tops.
		BlockPos pos = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
		BlockState below = level.m_8055_(pos.m_7495_());
		// Only a solid block with no fluid below counts; water or a non-solid top yields null, and
		// the caller skips that placement.
		return below.m_60819_().m_76178_() && below.m_280296_() ? pos : null;
	}

	private static void buildThrone(ServerLevel level, BlockPos seat, Direction facing) {
		// The stair's facing is set to back, so the backrest side sits behind the seat and the
		// open side faces the player; the bottom half keeps it on the ground.
		Direction back = facing.m_122424_();
		level.m_7731_(seat, Blocks.f_50707_.m_49966_().m_61124_(StairBlock.f_56841_, back).m_61124_(StairBlock.f_56842_, Half.BOTTOM), 3);
		// Backrest column: two of one block behind the seat, with a different block on top at
		// height 2.
		BlockPos b = seat.m_121945_(back);
		level.m_7731_(b, Blocks.f_50734_.m_49966_(), 3);
		level.m_7731_(b.m_7494_(), Blocks.f_50734_.m_49966_(), 3);
		level.m_7731_(b.m_6630_(2), Blocks.f_50074_.m_49966_(), 3);
		// Armrests of one block on the clockwise and counterclockwise sides of the seat; flag 3 on
		// each set both updates neighbours and syncs clients.
		for (Direction side : new Direction[]{facing.m_122427_(), facing.m_122428_()})
			level.m_7731_(seat.m_121945_(side), Blocks.f_50711_.m_49966_(), 3);
	}

	private static void sign(ServerLevel level, BlockPos pos, Direction facing, String[] lines, boolean corrupt) {
		// Turns the opposite of facing into one of the sign's 16 rotation steps of 22.5 degrees.
		// For example, facing west has east as its opposite, with yaw 270, and 270 / 22.5 = 12.
		int rot = Math.floorMod((int) Math.round(facing.m_122424_().m_122435_() / 22.5), 16);
		level.m_7731_(pos, Blocks.f_50153_.m_49966_().m_61124_(StandingSignBlock.f_56987_, rot), 3);
		// Text is written only if a sign block entity is present at the spot after placement.
		if (level.m_7702_(pos) instanceof SignBlockEntity sign) {
			Component[] msgs = new Component[4];
			for (int i = 0; i < 4; i++) {
				// Entries with fewer than four lines are padded with blank lines; in corrupt mode
				// every line is blue.
				String s = i < lines.length ? lines[i] : "";
				msgs[i] = corrupt ? Component.m_237113_(s).m_130940_(ChatFormatting.BLUE) : Component.m_237113_(s);
			}
			// The same messages go on front and back in white, not glowing, and the sign is then
			// waxed so players can't edit it.
			sign.m_276956_(new SignText(msgs, msgs, DyeColor.WHITE, false), true);
			sign.m_277031_(true);
		}
	}

	private static List<String[]> logLines(ServerPlayer player, boolean corrupt) {
		String name = player.m_36316_().getName();
		ServerStatsCounter stats = player.m_8951_();
		// Corrupted-soul count taken from server-wide data and used in both modes.
		int corrupted = CorruptionData.get(player.f_8924_).count();

		List<String[]> out = new ArrayList<>();
		// Corrupt mode has four fixed entries, so the shuffle decides which three are shown.
		if (corrupt) {
			out.add(new String[]{"[LOG]", name, "was always", "here"});
			out.add(new String[]{"[LOG]", name, "deleted", corrupted + " souls"});
			out.add(new String[]{"[LOG]", name, "killed the", "administrator"});
			out.add(new String[]{"[LOG]", "nobody", "is watching", "anymore"});
		} else {
			// Play time counts ticks, 72000 per hour (20 × 3600); walking distance counts
			// centimetres, 100000 per km. Integer division floors, so 71999 ticks shows as 0
			// hours.
			long hours = stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_144255_)) / 72000L;
			long km = stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12994_)) / 100000L;
			out.add(new String[]{"[LOG]", name + " played", hours + " hours", "here"});
			out.add(new String[]{"[LOG]", name + " walked", km + " km", ""});
			out.add(new String[]{"[LOG]", name + " died", stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12935_)) + " times", ""});
			out.add(new String[]{"[LOG]", name + " slept", stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12969_)) + " times", ""});
			out.add(new String[]{"[LOG]", name + " killed", stats.m_13015_(Stats.f_12988_.m_12902_(Stats.f_12936_)) + " things", ""});
			// Optional entries: the corruption line appears only when the count is nonzero, and a
			// clue is added with one-in-three odds, so this list holds five to seven entries.
			if (corrupted > 0) out.add(new String[]{"[LOG]", name + " corrupted", corrupted + " souls", ""});
			if (player.m_217043_().m_188503_(3) == 0) out.add(UnlessCreature.clue(player.f_8924_.m_129783_()));
		}
		// The shuffle is seeded from the player's random, so which entries reach the three signs
		// changes with each event.
		Collections.shuffle(out, new Random(player.m_217043_().m_188505_()));
		return out;
	}

	@SubscribeEvent
	public static void onThronedTick(LivingEvent.LivingTickEvent event) {
		// Fires for every living entity; only a ThronedEntity on the server goes on.
		if (!(event.getEntity() instanceof ThronedEntity throned)) return;
		if (!(throned.m_9236_() instanceof ServerLevel level)) return;
		// Nearest player within 128 blocks.
		Player near = level.m_45930_(throned, 128.0);
		boolean leaving = throned.getPersistentData().m_128471_(LEAVING);

		if (near == null) {
			// Checked before the leaving branch, so this also removes a leaving Throned whose
			// player has gone, since its step counter only advances while a player is near.
			if (throned.f_19797_ > 2400) vanish(level, throned); // 2 min with nobody near: gone
			return;
		}

		if (!leaving) {
			throned.m_20124_(Pose.SITTING);
			// Clears any path so it stays in the seat, then swings every 30 ticks and plays a
			// sound every 60.
			throned.m_21573_().m_26573_();
			if (throned.f_19797_ % 30 == 0) throned.m_6674_(InteractionHand.MAIN_HAND);
			if (throned.f_19797_ % 60 == 0) level.m_5594_(null, throned.m_20183_(), SoundEvents.f_11713_, SoundSource.NEUTRAL, 0.5f, 0.6f);
			// A squared distance under 100 means the player is within 10 blocks.
			if (near.m_20280_(throned) < 100.0) leave(level, throned, near);
		} else {
			throned.m_20124_(Pose.STANDING);
			// count ticks while walking away, then vanish after a while or once far enough
			int t = throned.getPersistentData().m_128451_("bliss_throned_t") + 1;
			throned.getPersistentData().m_128405_("bliss_throned_t", t);
			if (t > 140 || near.m_20280_(throned) > 48.0 * 48.0) vanish(level, throned);
		}
	}

	private static void leave(ServerLevel level, ThronedEntity throned, Player near) {
		throned.getPersistentData().m_128379_(LEAVING, true);
		throned.m_20124_(Pose.STANDING);
		// Lifts it half a block off the stair before it starts to path.
		throned.m_6034_(throned.m_20185_(), throned.m_20186_() + 0.5, throned.m_20189_());
		// Horizontal unit vector from the player to the Throned, scaled to 20, so the target lies
		// 20 blocks straight away; if both share x and z the vector normalizes to zero and the
		// target is its own spot.
		Vec3 away = throned.m_20182_().m_82546_(near.m_20182_()).m_82542_(1, 0, 1).m_82541_().m_82490_(20);
		throned.m_21573_().m_26519_(throned.m_20185_() + away.f_82479_, throned.m_20186_(), throned.m_20189_() + away.f_82481_, 0.8);
		level.m_5594_(null, throned.m_20183_(), SoundEvents.f_11676_, SoundSource.NEUTRAL, 0.8f, 0.6f);
	}

	private static void vanish(ServerLevel level, LivingEntity e) {
		// Bursts 20 particles around the body, centred one block up, before removal.
		level.m_8767_(ParticleTypes.f_123755_, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 20, 0.3, 0.6, 0.3, 0.01);
		e.m_146870_();
	}

	/** Provoking him: he gets up and leaves. */
	static void onHit(ServerLevel level, LivingEntity entity, Player player) {
		// Skipped once the Throned is leaving, so repeated hits don't reset its route or replay
		// the sound.
		if (entity instanceof ThronedEntity throned && !throned.getPersistentData().m_128471_(LEAVING))
			leave(level, throned, player);
	}
}
