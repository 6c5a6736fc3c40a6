package net.mcreator.bliss.custom;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.bliss.entity.RefractorEntity;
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
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// Luck: marks every glass or ice block it stands on. When a player stands on a
// marked block, the block breaks a few ticks later and Luck laughs. While
// unseen it skips ahead of the player, it stands still while watched, and it
// backs away from nearby refractors. Damage only makes it laugh and skip away.
public class LuckEntity extends SoulEntity {
	public static final int MARK_LIMIT = 96;
	/**
	 * tickCracks decrements before it checks, so a block breaks on the eighth call after it starts
	 * cracking.
	 */
	public static final int CRACK_TICKS = 8;
	public static final double AHEAD = 10;
	/**
	 * Laugh counter: laugh() sets it to 30 and it drops by one each AI tick. Watching ground or a
	 * nearby refractor resets it to 0.
	 */
	private static final EntityDataAccessor<Integer> LAUGH = SynchedEntityData.m_135353_(LuckEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Insertion order makes iterator().next() the oldest mark. Re-adding a position does not move
	 * it.
	 */
	private final LinkedHashSet<BlockPos> marked = new LinkedHashSet<>();
	private final Map<BlockPos, Integer> cracking = new HashMap<>();
	/**
	 * Block position from the last tick on the ground; it is used to undo falls.
	 */
	private BlockPos lastGround;
	private int skipCooldown;
	private boolean perched;
	public boolean fallingForReal;

	public LuckEntity(EntityType<? extends LuckEntity> type, Level world) {
		super(type, world);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.32).m_22268_(Attributes.f_22277_, 48);
	}

	@Override
	protected String soulName() {
		return "LuckTh5Gam3rs";
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(LAUGH, 0);
	}

	public int getLaugh() {
		return this.f_19804_.m_135370_(LAUGH);
	}

	private static boolean sabotageable(BlockState state) {
		return state.m_60827_() == SoundType.f_56744_ || state.m_204336_(BlockTags.f_13035_);
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		// Both early returns skip tickCracks, so pending cracks wait until the next tick that
		// runs.
		if (CorruptBehaviors.silenced(this))
			return;
		if (GroundFear.fallTick(this))
			return;

		GroundEntity ground = GroundFear.watching(this);
		if (ground != null) {
			// While the ground watches: stop, crouch on a perch and look at it.
			this.f_19804_.m_135381_(LAUGH, 0);
			tickCracks();
			this.m_21573_().m_26573_();
			if (!perched) {
				BlockPos to = GroundFear.perch(this);
				if (to != null)
					this.m_6021_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5);
				// Set even when no perch is found, so the teleport is tried only once per watching
				// spell.
				perched = true;
			}
			this.m_20124_(Pose.CROUCHING);
			lookAtPlayer(ground);
			return;
		}
		if (perched) {
			perched = false;
			this.m_20124_(Pose.STANDING);
		}

		if (this.getLaugh() > 0)
			this.f_19804_.m_135381_(LAUGH, this.getLaugh() - 1);

		// Mark the sabotageable ground we walk over, keeping only the newest marks.
		if (this.m_20096_()) {
			BlockPos under = this.m_20097_();
			if (sabotageable(this.m_9236_().m_8055_(under))) {
				// Keys must equal the player's block position for the remove at the crack check to
				// match.
				marked.add(under.m_7949_());
				if (marked.size() > MARK_LIMIT)
					marked.remove(marked.iterator().next());
			}
			lastGround = this.m_20183_();
		}
		// A fall of more than 2.5 blocks puts us back on the last ground we stood on.
		if (this.f_19789_ > 2.5F && lastGround != null) {
			this.m_6021_(lastGround.m_123341_() + 0.5, lastGround.m_123342_(), lastGround.m_123343_() + 0.5);
			this.f_19789_ = 0;
		}

		tickCracks();

		Player player = nearestPlayer(48);
		if (player == null)
			return;

		// A player standing on a marked block: it breaks after CRACK_TICKS.
		if (player.m_20096_()) {
			BlockPos under = player.m_20097_();
			// The mark is used up. The containsKey check stops a block that is already cracking
			// from restarting its timer.
			if (marked.remove(under) && !cracking.containsKey(under)) {
				cracking.put(under.m_7949_(), CRACK_TICKS);
				this.m_9236_().m_5594_(null, under, SoundEvents.f_12534_, SoundSource.BLOCKS, 1.2f, 1.4f);
				laugh();
			}
		}

		RefractorEntity predator = RefractorFear.nearest(this, 20);
		if (predator != null) {
			// Back away from a nearby refractor, skipping off when it gets close.
			this.f_19804_.m_135381_(LAUGH, 0);
			lookAtPlayer(predator);
			Vec3 away = this.m_20182_().m_82546_(predator.m_20182_()).m_82542_(1, 0, 1);
			// When the two stand at the same spot, fall back to +x rather than normalising a zero
			// vector.
			away = away.m_82556_() < 0.001 ? new Vec3(1, 0, 0) : away.m_82541_();
			if (this.m_20270_(predator) < 4 && skipCooldown <= 0) {
				// The cooldown only starts if a spot was found, so a failed skip is retried on the
				// next tick.
				if (skipTo(this.m_20182_().m_82549_(away.m_82490_(20))))
					skipCooldown = 40;
			} else if (this.f_19797_ % 10 == 0) {
				Vec3 to = this.m_20182_().m_82549_(away.m_82490_(AHEAD));
				this.m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_, 1.3D);
			}
			if (skipCooldown > 0)
				skipCooldown--;
			return;
		}
		lookAtPlayer(player);

		Vec3 look = player.m_20154_();
		look = new Vec3(look.f_82479_, 0, look.f_82481_);
		// Looking straight up or down gives no horizontal direction. The tick ends here, before
		// the cooldown below counts down.
		if (look.m_82556_() < 0.001)
			return;
		Vec3 ahead = player.m_20182_().m_82549_(look.m_82541_().m_82490_(AHEAD));
		boolean watched = isWatchedBy(player);
		if (skipCooldown > 0)
			skipCooldown--;
		if (watched) {
			// Stand still while being looked at.
			this.m_21573_().m_26573_();
		} else if (skipCooldown == 0 && this.m_20238_(ahead) > 6 * 6) {
			// Unseen and far off: skip to a spot ahead of the player.
			if (skipTo(ahead))
				skipCooldown = 60;
		} else if (this.f_19797_ % 10 == 0) {
			this.m_21573_().m_26519_(ahead.f_82479_, ahead.f_82480_, ahead.f_82481_, 1.0D);
		}
	}

	private void tickCracks() {
		Iterator<Map.Entry<BlockPos, Integer>> iterator = cracking.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<BlockPos, Integer> entry = iterator.next();
			int left = entry.getValue() - 1;
			if (left <= 0) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// walking the map.
				this.m_9236_().m_46961_(entry.getKey(), false);
				iterator.remove();
			} else {
				entry.setValue(left);
			}
		}
	}

	private boolean skipTo(Vec3 target) {
		// Try random standable spots near the target, preferring one over
		// sabotageable ground; otherwise take the first standable spot found.
		BlockPos center = BlockPos.m_274446_(target);
		BlockPos fallback = null;
		for (int i = 0; i < 30; i++) {
			BlockPos to = center.m_7918_(this.m_217043_().m_188503_(9) - 4, this.m_217043_().m_188503_(13) - 6, this.m_217043_().m_188503_(9) - 4);
			if (!standable(this.m_9236_(), to))
				continue;
			// Checks the block under the spot, where Luck would be standing.
			if (sabotageable(this.m_9236_().m_8055_(to.m_7495_()))) {
				this.m_6021_(to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5);
				return true;
			}
			if (fallback == null)
				fallback = to;
		}
		if (fallback != null) {
			this.m_6021_(fallback.m_123341_() + 0.5, fallback.m_123342_(), fallback.m_123343_() + 0.5);
			return true;
		}
		return false;
	}

	public Set<BlockPos> marked() {
		// A read-only view that reflects later changes to the set.
		return Collections.unmodifiableSet(marked);
	}

	public void laughNow() {
		if (!CorruptBehaviors.silenced(this))
			laugh();
	}

	private void laugh() {
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12549_, SoundSource.HOSTILE, 1, 1.3f);
		this.f_19804_.m_135381_(LAUGH, 30);
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Only damage in this tag is applied. Every other source returns false and deals nothing.
		if (source.m_269533_(DamageTypeTags.f_268738_))
			return super.m_6469_(source, amount);
		if (!this.m_9236_().m_5776_() && source.m_7639_() instanceof Player attacker) {
			laugh();
			Vec3 away = this.m_20182_().m_82549_(this.m_20182_().m_82546_(attacker.m_20182_()).m_82541_().m_82490_(8));
			skipTo(away);
		}
		return false;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Saved in insertion order, so after loading the oldest mark is still evicted first.
		// Pending cracks and cooldowns are not saved.
		ListTag list = new ListTag();
		for (BlockPos pos : marked)
			list.add(LongTag.m_128882_(pos.m_121878_()));
		tag.m_128365_("Marked", list);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		marked.clear();
		// 4 is the NBT id for long tags.
		for (Tag entry : tag.m_128437_("Marked", 4))
			marked.add(BlockPos.m_122022_(((LongTag) entry).m_7046_()));
	}
}
