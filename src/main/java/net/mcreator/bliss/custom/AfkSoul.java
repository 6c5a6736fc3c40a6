/*
 * Spawns and drives a still "soul" DefigurationEntity near server players, keeping its whole state
 * in the entity's persistent NBT under the bliss_afk_* keys. onAfkCheck rolls a spawn about every
 * 200 ticks per player; in the overworld it is gated by OverworldDirector's MINOR tier, and
 * elsewhere only in dimensions whose namespace is "bliss". onAfkTick keeps the soul pinned at its
 * saved home with brief random flinches, and removes it after STAY ticks or when no player is
 * within 96 blocks. onHit switches the soul to replay mode (STATE 1), copying the hitting player's
 * trail from Red.history, and replay then walks that trail one point per tick (backward for
 * corrupt souls) before timeOut removes it.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayDeque;

import net.mcreator.bliss.entity.DefigurationEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

@Mod.EventBusSubscriber
public class AfkSoul {
	/**
	 * Spawn chance per overworld check; other bliss-namespace dimensions use half, 0.0175.
	 */
	public static final double CHANCE = 0.035;
	/**
	 * Lifetime in ticks, compared with the soul's own f_19797_; 2400 ticks is two minutes at 20
	 * ticks per second.
	 */
	public static final int STAY = 2400;

	private static final String STATE = "bliss_afk_state";
	private static final String PATH = "bliss_afk_path";
	private static final String STEP = "bliss_afk_step";
	private static final String SPIKE = "bliss_afk_spike";
	private static final String HOME = "bliss_afk_home";

	private static final DustParticleOptions MAGENTA = new DustParticleOptions(new Vector3f(0.97f, 0f, 0.97f), 1.2f);

	@SubscribeEvent
	public static void onAfkCheck(TickEvent.PlayerTickEvent event) {
		// Only the END phase on the server side counts, so each player rolls once per tick at
		// most.
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
			return;
		if (!(player.m_9236_() instanceof ServerLevel level))
			return;
		// The remainder 91 limits checks to ticks 91, 291, 491 and so on, one per 200 ticks per
		// player; a player for whom m_5833_ is true is skipped.
		if (player.f_19797_ % 200 != 91 || player.m_5833_())
			return;
		boolean overworld = level.m_46472_() == Level.f_46428_;
		if (overworld && !OverworldDirector.ready(player, OverworldDirector.Tier.MINOR))
			return;
		if (!overworld && !level.m_46472_().m_135782_().m_135827_().equals("bliss"))
			return;
		// m_188500_ yields a double in [0, 1), so an overworld check spawns only when the roll is
		// below 0.035, about one check in 29.
		if (level.m_213780_().m_188500_() >= (overworld ? CHANCE : 0.0175))
			return;
		// No spawn if any DefigurationEntity lies inside the player's box grown by 96 blocks in
		// every direction.
		if (!level.m_45976_(DefigurationEntity.class, player.m_20191_().m_82400_(96)).isEmpty())
			return;

		// pick a surface spot 20 to 35 blocks away from the player
		RandomSource rng = level.m_213780_();
		double angle = rng.m_188500_() * Math.PI * 2;
		// Radius runs from 20 up to 35; for example, a roll of 0.5 gives 27.5 blocks.
		double radius = 20 + rng.m_188500_() * 15;
		double x = player.m_20185_() + Math.cos(angle) * radius;
		double z = player.m_20189_() + Math.sin(angle) * radius;
		// Surface height comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the floored x and
		// z, so the soul stands on top of solid blocks rather than on leaves.
		int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z));
		// A spot more than 12 blocks above or below the player, such as a cliff top, cancels the
		// spawn without retrying.
		if (Math.abs(y - player.m_20186_()) > 12)
			return;

		DefigurationEntity afk = BlissModEntities.DEFIGURATION.get().m_20615_(level);
		if (afk == null)
			return;
		afk.m_7678_(x, y, z, rng.m_188501_() * 360f, 0);
		afk.m_6593_(Component.m_237113_("4iR"));
		afk.m_20340_(true);
		level.m_7967_(afk);
		// The director is told only about overworld spawns, which matches the overworld-only ready
		// check above.
		if (overworld)
			OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
	}

	@SubscribeEvent
	public static void onAfkTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof DefigurationEntity afk))
			return;
		if (!(afk.m_9236_() instanceof ServerLevel level))
			return;
		CompoundTag data = afk.getPersistentData();
		// never pathfind; the jitter below moves position directly
		afk.m_21573_().m_26573_();
		// Corruption is read once per tick and affects both flinch behaviour and replay direction.
		boolean corrupt = ConsumedSouls.corrupt(afk);
		if (data.m_128451_(STATE) == 1) {
			replay(level, afk, data, corrupt);
			return;
		}
		// Home is saved on the soul's first idle tick and reused afterwards, so flinches always
		// snap back to the spawn point.
		if (!data.m_128441_(HOME))
			data.m_128365_(HOME, vec(afk.m_20182_()));
		// Type 6 is the NBT double tag id, matching the DoubleTags written by vec.
		Vec3 home = readVec(data.m_128437_(HOME, 6));
		// mostly still; now and then it flinches away and snaps back home a few ticks later
		int spike = data.m_128451_(SPIKE);
		// SPIKE counts down the ticks until the snap back; for example, a value of 5 gives ticks
		// at 5, 4, 3, 2 and then 1, where the soul returns home, so five ticks after the flinch.
		if (spike > 0) {
			data.m_128405_(SPIKE, spike - 1);
			if (spike == 1)
				afk.m_6034_(home.f_82479_, home.f_82480_, home.f_82481_);
		} else if (afk.m_217043_().m_188503_(corrupt ? 40 : 100) == 0) {
			RandomSource rng = afk.m_217043_();
			double jitter = corrupt ? 4.0 : 1.5; // corrupted souls flinch more often and further
			// (r - 0.5) * jitter * 2 spans plus or minus jitter, so the offset is up to 1.5
			// blocks, or 4 blocks if corrupt, on x and z; y stays at home height.
			afk.m_6034_(home.f_82479_ + (rng.m_188500_() - 0.5) * jitter * 2, home.f_82480_, home.f_82481_ + (rng.m_188500_() - 0.5) * jitter * 2);
			// The countdown is set to 4 to 9 ticks.
			data.m_128405_(SPIKE, 4 + rng.m_188503_(6));
		}
		// m_45930_ returning null means no player is within 96 blocks.
		if (afk.f_19797_ > STAY || level.m_45930_(afk, 96) == null)
			timeOut(level, afk);
	}

	static void onHit(ServerLevel level, LivingEntity entity, Player player) {
		CompoundTag data = entity.getPersistentData();
		if (data.m_128451_(STATE) == 1)
			return; // already replaying

		ArrayDeque<double[]> history = Red.history(player.m_20148_());
		// without a long enough trail there is nothing to replay, so the soul fades out
		if (history == null || history.size() < 20) {
			timeOut(level, entity);
			return;
		}

		// The trail is flattened into consecutive x, y, z doubles in history order; replay reads
		// it back in groups of three.
		ListTag path = new ListTag();
		for (double[] point : history) {
			path.add(DoubleTag.m_128500_(point[0]));
			path.add(DoubleTag.m_128500_(point[1]));
			path.add(DoubleTag.m_128500_(point[2]));
		}
		data.m_128365_(PATH, path);
		// The step resets to 0 so replay starts at the first recorded point.
		data.m_128405_(STEP, 0);
		data.m_128405_(STATE, 1);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12170_.m_203334_(), SoundSource.NEUTRAL, 1f, 0.5f);
	}

	private static void replay(ServerLevel level, DefigurationEntity afk, CompoundTag data, boolean corrupt) {
		ListTag path = data.m_128437_(PATH, 6);
		// Each point is three entries, so 20 history points give count 20 and the replay lasts 20
		// ticks before timeOut.
		int count = path.size() / 3;
		int step = data.m_128451_(STEP);
		if (step >= count) {
			timeOut(level, afk);
			return;
		}
		// one recorded point per tick; a corrupted soul walks the path backward
		Vec3 point = new Vec3(path.m_128772_(step * 3), path.m_128772_(step * 3 + 1), path.m_128772_(step * 3 + 2));
		if (corrupt) {
			// With count 20, step 0 reads point 19 and step 19 reads point 0.
			int reversed = count - 1 - step;
			point = new Vec3(path.m_128772_(reversed * 3), path.m_128772_(reversed * 3 + 1), path.m_128772_(reversed * 3 + 2));
		}
		Vec3 from = afk.m_20182_();
		// atan2 of dz over dx, converted to degrees and minus 90, turns the soul toward the point;
		// for example, a point straight along +z gives atan2(1, 0) = 90, so yaw 0.
		float yaw = (float) (Math.atan2(point.f_82481_ - from.f_82481_, point.f_82479_ - from.f_82479_) * 180 / Math.PI) - 90f;
		// Squared distance 0.0004 means 0.02 blocks; smaller moves keep the old facing, so
		// standing still does not spin the soul.
		if (point.m_82557_(from) > 0.0004) {
			afk.m_146922_(yaw);
			afk.f_20883_ = yaw;
			afk.f_20885_ = yaw;
		}
		afk.m_6034_(point.f_82479_, point.f_82480_, point.f_82481_);
		data.m_128405_(STEP, step + 1);
	}

	// burst of magenta dust and a sound, then the soul is removed
	private static void timeOut(ServerLevel level, LivingEntity entity) {
		// Forty particles centred one block above the feet, spread 0.3 horizontally and 0.9
		// vertically, with speed 0.
		level.m_8767_(MAGENTA, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 40, 0.3, 0.9, 0.3, 0);
		// Same sound as the start of replay, but at pitch 0.3 instead of 0.5, so the fade-out
		// sounds lower.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12170_.m_203334_(), SoundSource.NEUTRAL, 1f, 0.3f);
		entity.m_146870_();
	}

	/**
	 * Stores a position as three DoubleTags in x, y, z order, the layout readVec and the HOME key
	 * expect.
	 */
	private static ListTag vec(Vec3 pos) {
		ListTag list = new ListTag();
		list.add(DoubleTag.m_128500_(pos.f_82479_));
		list.add(DoubleTag.m_128500_(pos.f_82480_));
		list.add(DoubleTag.m_128500_(pos.f_82481_));
		return list;
	}

	private static Vec3 readVec(ListTag list) {
		return new Vec3(list.m_128772_(0), list.m_128772_(1), list.m_128772_(2));
	}
}
