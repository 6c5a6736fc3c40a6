/*
 * Decides when an UnlessEntity appears beside a player and drives it until it is removed. The
 * player-tick handler runs a spawn check once every 100 ticks, gated by a per-player cooldown tick
 * stored under NEXT, by all three seed-picked conditions holding, and by no UnlessEntity already
 * being within 48 blocks. The living-tick handler keeps the entity facing its owner and counts the
 * ticks it is looked at. It calls cease once the conditions fail or a limit passes. After that,
 * CEASE's recorded tick drives a timed nod ending in removal. conditions is rebuilt from the same
 * seed on every call, so clue, spawn check and entity check always agree.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.bliss.entity.UnlessEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// The Unless: appears near a player in the overworld when three seed-chosen
// conditions hold at once; the conditions are only ever given out as a clue.
// Once the conditions break, it has been looked at for too long, or it has been
// around for 240 ticks, it nods its head and vanishes.
@Mod.EventBusSubscriber
public class UnlessCreature {
	/**
	 * Key of the per-player compound from AiCreatures.data; only the NEXT cooldown tick is kept in
	 * it.
	 */
	private static final String ROOT = "bliss_unless";
	private static final String NEXT = "next";
	/**
	 * CEASE holds the entity's tick count at the moment cease ran, and its mere presence switches
	 * the tick handler into the nod sequence; LOOK is a running count of ticks the owner spent
	 * looking at it.
	 */
	private static final String CEASE = "bliss_unless_cease";
	private static final String LOOK = "bliss_unless_look";
	/**
	 * Condition codes grouped by tens, one inner array per category (3, 3, 6 and 4 codes); every
	 * code here must have a case in both text and holds.
	 */
	private static final int[][] CATEGORIES = {{0, 1, 2}, {10, 11, 12}, {20, 21, 22, 23, 24, 25}, {30, 31, 32, 33}};

	// Three conditions, each from a different one of the four categories — time of
	// day, weather, where you're standing, and what you're doing/holding — drawn from
	// this world's seed so they stay the same within a world.
	static int[] conditions(ServerLevel overworld) {
		// A fixed seed gives the same Random sequence on every call, so the shuffle and picks
		// repeat exactly; changing either XOR constant would change the conditions of every
		// existing world.
		Random r = new Random(overworld.m_7328_() ^ 0x5DEECE66DL ^ 0xA11E55L);
		List<int[]> cats = new ArrayList<>(List.of(CATEGORIES));
		// Shuffling whole categories and taking the first three is what keeps the three conditions
		// in different categories; e.g. an order of weather, place, time, action yields one
		// weather, one place and one time code, and no action code.
		Collections.shuffle(cats, r);
		int[] out = new int[3];
		for (int i = 0; i < 3; i++) {
			// The bound is the category's own length, so the index is always in range.
			out[i] = cats.get(i)[r.nextInt(cats.get(i).length)];
		}
		return out;
	}

	/**
	 * The default branch covers code 33 and also any unknown code.
	 */
	static String text(int c) {
		return switch (c) {
			case 0 -> "at night";
			case 1 -> "by day";
			case 2 -> "at dusk";
			case 10 -> "in the rain";
			case 11 -> "clear sky";
			case 12 -> "in a storm";
			case 20 -> "on sand";
			case 21 -> "on snow";
			case 22 -> "in water";
			case 23 -> "up high";
			case 24 -> "deep below";
			case 25 -> "on grass";
			case 30 -> "crouching";
			case 31 -> "with a torch";
			case 32 -> "with a flower";
			default -> "empty-handed";
		};
	}

	public static String[] clue(ServerLevel overworld) {
		int[] c = conditions(overworld);
		// The first entry is a fixed header; the phrases follow in the order conditions returned
		// them.
		return new String[]{"[LOG] unless", text(c[0]), text(c[1]), text(c[2])};
	}

	static boolean holds(ServerPlayer p, int c) {
		ServerLevel level = p.m_284548_();
		// Taken modulo 24000, so a value of 37000 becomes 13000, which satisfies code 0 (13000 up
		// to 23000). Code 2's window (11500 up to 13500) overlaps code 0 from 13000 to 13500,
		// while values such as 500, 11200 or 23500 satisfy no time code.
		long t = level.m_46468_() % 24000L;
		// Sampling 0.2 below the player's y reads the block being stood on; feet is used only by
		// the snow case.
		BlockState below = level.m_8055_(BlockPos.m_274561_(p.m_20185_(), p.m_20186_() - 0.2, p.m_20189_()));
		BlockState feet = level.m_8055_(p.m_20183_());
		return switch (c) {
			case 0 -> t >= 13000L && t < 23000L;
			case 1 -> t >= 1000L && t < 11000L;
			case 2 -> t >= 11500L && t < 13500L;
			// When m_46471_ and m_46470_ are both true, only code 12 matches, not 10.
			case 10 -> level.m_46471_() && !level.m_46470_();
			case 11 -> !level.m_46471_();
			case 12 -> level.m_46470_();
			case 20 -> below.m_204336_(BlockTags.f_13029_);
			case 21 -> below.m_60713_(Blocks.f_50127_) || below.m_60713_(Blocks.f_152499_)
					|| feet.m_60713_(Blocks.f_50125_);
			case 22 -> p.m_20069_();
			// Heights between 0 and 110 (exclusive) satisfy neither 23 nor 24.
			case 23 -> p.m_20186_() >= 110;
			case 24 -> p.m_20186_() <= 0;
			case 25 -> below.m_60713_(Blocks.f_50440_);
			case 30 -> p.m_6144_();
			case 31 -> p.m_21055_(Items.f_42000_) || p.m_21055_(Items.f_42053_);
			case 32 -> p.m_21205_().m_204117_(ItemTags.f_13149_) || p.m_21206_().m_204117_(ItemTags.f_13149_);
			// Code 33 and any other code fall here and require both hand stacks to pass m_41619_.
			default -> p.m_21205_().m_41619_() && p.m_21206_().m_41619_();
		};
	}

	static boolean allHold(ServerPlayer p) {
		// The codes come from the server's m_129783_ level rather than the player's own level; the
		// loop stops at the first failing code.
		for (int c : conditions(p.f_8924_.m_129783_())) {
			if (!holds(p, c)) return false;
		}
		return true;
	}

	@SubscribeEvent
	public static void onUnlessCheck(TickEvent.PlayerTickEvent event) {
		// Only the END phase is used, so the check runs once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) return;
		if (level.m_46472_() != Level.f_46428_) return;
		// Fires only when the player's tick counter ends in 29 modulo 100, e.g. at 29, 129 and
		// 229.
		if (player.f_19797_ % 100 != 29) return;
		if (player.m_5833_()) return;
		CompoundTag d = AiCreatures.data(player, ROOT);
		// Spawning waits until the level time reaches the stored NEXT tick.
		if (level.m_46467_() < d.m_128454_(NEXT)) return;
		if (!allHold(player)) return;
		// Any UnlessEntity inside the player's box grown by 48 blocks blocks a new one.
		if (!level.m_45976_(UnlessEntity.class, player.m_20191_().m_82400_(48.0)).isEmpty()) return;
		Vec3 look = player.m_20252_(1.0F);
		// atan2(z, x) of the look vector is the heading AiCreatures.around is given, with
		// distances 10 to 15; on null nothing is stored, so the next check 100 ticks later tries
		// again.
		Vec3 at = AiCreatures.around(level, player, 10.0, 15.0, Math.atan2(look.f_82481_, look.f_82479_), 1.0);
		if (at == null) return;
		AiCreatures.spawn(level, BlissModEntities.UNLESS.get(), at, player);
		// The cooldown is written only after a successful spawn and pushes the next spawn at least
		// 24000 ticks out.
		d.m_128356_(NEXT, level.m_46467_() + 24000L);
	}

	@SubscribeEvent
	public static void onUnlessTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof UnlessEntity u) || !(u.m_9236_() instanceof ServerLevel level)) return;
		u.m_21573_().m_26573_();
		CompoundTag d = u.getPersistentData();
		Player owner = AiCreatures.owner(level, u);
		// Without an owner player in the same level, the entity lingers only while its age is 40
		// or less, then is removed.
		if (!(owner instanceof ServerPlayer player) || owner.m_9236_() != level) {
			if (u.f_19797_ > 40) u.m_146870_();
			return;
		}
		if (d.m_128441_(CEASE)) {
			// t counts ticks since cease: for 0–11 the entity gets m_146926_(60), for 12–23 it
			// gets -60, and from 24 on it gets 0 and faces the owner; at t = 41 it gives off
			// particles and a sound and is removed.
			int t = u.f_19797_ - d.m_128451_(CEASE);
			if (t < 12) {
				u.m_146926_(60);
			} else if (t < 24) {
				u.m_146926_(-60);
			} else {
				u.m_146926_(0);
				AiCreatures.face(u, owner.m_146892_());
			}
			if (t > 40) {
				level.m_8767_(ParticleTypes.f_123810_, u.m_20185_(), u.m_20186_() + 1, u.m_20189_(), 8, 0.2, 0.6, 0.2, 0.01);
				level.m_5594_(null, u.m_20183_(), SoundEvents.f_12088_, SoundSource.NEUTRAL, 0.8F, 0.6F);
				u.m_146870_();
			}
			// Returning here skips look counting and condition checks, so the age and look limits
			// no longer matter once ceasing starts.
			return;
		}
		AiCreatures.face(u, owner.m_146892_());
		// LOOK is never reset, so 21 looking ticks in total trigger cease even if they are not in
		// a row.
		if (AiCreatures.looking(owner, u, 0.93)) d.m_128405_(LOOK, d.m_128451_(LOOK) + 1);
		if (d.m_128471_("bliss_unless_test") || allHold(player)) {
			// While the conditions hold, more than 20 look ticks or an age over 240 ends the
			// visit; a failed condition ends it at once.
			if (d.m_128451_(LOOK) > 20 || u.f_19797_ > 240) cease(u);
		} else {
			cease(u);
		}
	}

	static void cease(UnlessEntity u) {
		// The first call wins, so the recorded start tick cannot be moved later.
		if (u.getPersistentData().m_128441_(CEASE)) return;
		u.getPersistentData().m_128405_(CEASE, u.f_19797_);
		u.m_20124_(Pose.SPIN_ATTACK);
	}
}
