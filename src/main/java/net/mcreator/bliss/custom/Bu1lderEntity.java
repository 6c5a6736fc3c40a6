/*
 * Drives a mob whose per-tick logic in m_8024_ has three branches. While anger lasts it chases and
 * hits the nearest player. With no player within 20 blocks it counts idle ticks and dismantles its
 * walls. Otherwise it holds 4 to 9 blocks from the player while wallCell and build add blocks
 * between them. Every placed position goes into placed, which caps building, drives takeDownOne
 * and is saved with anger in the entity's NBT, and damage from a player calls provoke to restart
 * the anger countdown.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * BU1LDER — keeps its distance from the nearest player and places wall blocks
 * between the two of you, up to MAX_BLOCKS. Hurting it makes it chase and
 * attack for a while. Left alone long enough, it takes its own walls down
 * again, most recent first.
 */
public class Bu1lderEntity extends SoulEntity {

	/**
	 * Counts positions still held in placed, so takeDownOne frees room to build again.
	 */
	public static final int MAX_BLOCKS = 32;
	public static final int PLACE_EVERY = 12;          // ticks between placements
	public static final int ANGER_TICKS = 200;
	public static final double REACH = 6.0;
	public static final int CLEANUP_IDLE = 400;        // ticks far from you → take walls down

	/**
	 * Client-visible mirror of anger > 0, refreshed in m_8024_.
	 */
	private static final EntityDataAccessor<Boolean> ANGRY =
			SynchedEntityData.m_135353_(Bu1lderEntity.class, EntityDataSerializers.f_135035_);

	// blocks it has placed, so it can take them down later
	private final List<BlockPos> placed = new ArrayList<>();
	/**
	 * All are tick counters; only anger is saved, so the others start at 0 after a load.
	 */
	private int anger, idle, cooldown, hitCooldown;

	public Bu1lderEntity(EntityType<? extends Bu1lderEntity> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22276_, 30.0D)
				.m_22268_(Attributes.f_22279_, 0.25D)
				.m_22268_(Attributes.f_22281_, 4.0D)
				.m_22268_(Attributes.f_22277_, 32.0D);
	}

	@Override protected String soulName() { return "Bu1lder"; }

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(ANGRY, false);
	}

	public boolean isAngry() { return f_19804_.m_135370_(ANGRY); }

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// super runs first, so base behaviour continues even while this logic is silenced.
		if (CorruptBehaviors.silenced(this)) return;

		Player player = nearestPlayer(32.0D);
		if (hitCooldown > 0) hitCooldown--;
		// Written only when it disagrees, so the synced flag follows anger.
		if (isAngry() != (anger > 0)) f_19804_.m_135381_(ANGRY, anger > 0);

		if (anger > 0) {
			anger--;
			if (player != null) {
				lookAtPlayer(player);
				// Re-paths every 5 ticks at a faster speed. A swing and hit need it within 2
				// blocks with hitCooldown at 0, and then wait 20 ticks.
				if (f_19797_ % 5 == 0) m_21573_().m_5624_(player, 1.35D);
				if (hitCooldown == 0 && m_20270_(player) < 2.0) {
					m_6674_(InteractionHand.MAIN_HAND);
					m_7327_(player);
					hitCooldown = 20;
				}
			}
			// Returning here skips idle counting and building for the whole anger period.
			return;
		}

		// idle resets once a player comes within 20 blocks; after more than CLEANUP_IDLE idle
		// ticks, one block comes down every 20 ticks.
		if (player == null || m_20270_(player) > 20.0) {
			idle++;
			if (idle > CLEANUP_IDLE && f_19797_ % 20 == 0) takeDownOne();
			return;
		}
		idle = 0;
		lookAtPlayer(player);
		double dist = m_20270_(player);
		// Checked every 10 ticks. Beyond 9 blocks it walks closer, and within 4 it heads for a
		// point 4 blocks further out along the line from the player, so a player 3 blocks away
		// sends it toward 7. Between those distances it stops.
		if (f_19797_ % 10 == 0 && dist > 9.0) m_21573_().m_5624_(player, 1.0D);
		else if (f_19797_ % 10 == 0 && dist < 4.0) {
			// back away
			Vec3 away = m_20182_().m_82549_(m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(4.0));
			m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.0D);
		} else if (f_19797_ % 10 == 0) {
			m_21573_().m_26573_();
		}
		// place a block, on a cooldown, up to the cap
		if (--cooldown <= 0 && placed.size() < MAX_BLOCKS) {
			BlockPos cell = wallCell(player);
			if (cell != null) {
				build(cell);
				cooldown = PLACE_EVERY;
			}
		}
	}

	/** An empty, supported cell 2-3 blocks from the player toward us, clear of both bodies and within reach. */
	private BlockPos wallCell(Player player) {
		// Flattened direction from the player to the builder, so the wall goes up on the builder's
		// side. A builder straight above or below gives no direction and no cell.
		Vec3 toHim = m_20182_().m_82546_(player.m_20182_());
		toHim = new Vec3(toHim.f_82479_, 0, toHim.f_82481_);
		if (toHim.m_82556_() < 0.001) return null;
		toHim = toHim.m_82541_();
		Vec3 side = new Vec3(-toHim.f_82481_, 0, toHim.f_82479_);
		int feetY = player.m_20183_().m_123342_();
		// Search order is feet level up to two above, 2 then 3 blocks out, then centre widening
		// sideways, so walls grow from the middle and the bottom. With the builder due east of the
		// player, side points along z and the first candidate is 2 blocks east at the player's
		// feet.
		for (int h = 0; h <= 2; h++) {
			for (int distance = 2; distance <= 3; distance++) {
				for (int k : new int[]{0, 1, -1, 2, -2}) {
					BlockPos pos = BlockPos.m_274561_(
							player.m_20185_() + toHim.f_82479_ * distance + side.f_82479_ * k,
							feetY + h,
							player.m_20189_() + toHim.f_82481_ * distance + side.f_82481_ * k);
					// The cell must be air with a non-air block under it, overlap neither hitbox
					// and lie within REACH of the builder; the first match is returned.
					if (!m_9236_().m_8055_(pos).m_60795_() || m_9236_().m_8055_(pos.m_7495_()).m_60795_()) continue;
					AABB cellBox = new AABB(pos);
					if (cellBox.m_82381_(player.m_20191_()) || cellBox.m_82381_(m_20191_())) continue;
					if (pos.m_203195_(m_20182_(), REACH)) return pos;
				}
			}
		}
		return null;
	}

	private void build(BlockPos pos) {
		// The roll splits 50%, 25%, 15% and 10% among four block kinds.
		float roll = m_217043_().m_188501_();
		BlockState state = roll < 0.5F ? Blocks.f_50705_.m_49966_()
				: roll < 0.75F ? Blocks.f_50652_.m_49966_()
				: roll < 0.9F ? Blocks.f_50076_.m_49966_()
				: Blocks.f_50058_.m_49966_();
		m_9236_().m_7731_(pos, state, 3);
		m_9236_().m_5594_(null, pos, state.m_60827_().m_56777_(), SoundSource.BLOCKS, 1.0F, 0.8F);
		m_6674_(InteractionHand.MAIN_HAND);
		placed.add(pos.m_7949_());
	}

	/** Take down the most recently placed block, if it is still one of the wall kinds. */
	private void takeDownOne() {
		if (placed.isEmpty()) return;
		// The newest entry is dropped even when the block there has changed, and only the four
		// wall kinds are removed, so any other block at that spot stays.
		BlockPos pos = placed.remove(placed.size() - 1);
		BlockState state = m_9236_().m_8055_(pos);
		if (state.m_60713_(Blocks.f_50705_) || state.m_60713_(Blocks.f_50652_)
				|| state.m_60713_(Blocks.f_50076_) || state.m_60713_(Blocks.f_50058_)) {
			m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
			m_9236_().m_5594_(null, pos, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 0.8F, 0.8F);
		}
	}

	/** Whether this entity placed the block at pos. */
	public boolean ownsBlock(BlockPos pos) { return placed.contains(pos); }

	/**
	 * Removes one matching entry, if there is one.
	 */
	public void forget(BlockPos pos) { placed.remove(pos); }

	/**
	 * The sound plays only when it was calm, and each call restarts the 200-tick count.
	 */
	public void provoke() {
		if (anger <= 0) {
			m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11668_, SoundSource.HOSTILE, 0.7F, 0.5F);
		}
		anger = ANGER_TICKS;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		boolean hurt = super.m_6469_(source, amount);
		// Only accepted damage whose m_7639_ is a Player provokes it.
		if (hurt && source.m_7639_() instanceof Player) provoke();
		return hurt;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		ListTag list = new ListTag();
		// Positions are stored as packed longs; tag type 4 in m_7378_ is the NBT long tag id used
		// to read them back.
		for (BlockPos pos : placed) list.add(LongTag.m_128882_(pos.m_121878_()));
		tag.m_128365_("Placed", list);
		tag.m_128405_("Anger", anger);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Cleared first so a reload replaces the list rather than appending to it.
		placed.clear();
		for (Tag t : tag.m_128437_("Placed", 4)) placed.add(BlockPos.m_122022_(((LongTag) t).m_7046_()));
		anger = tag.m_128451_("Anger");
	}
}
