/*
 * Runs a marine through a state machine whose values live in its persistent NBT: idle (0),
 * fighting, fleeing, watching and dying. onHit is called with the health a hit would leave. It
 * moves an idle marine to fighting. Once that health is at most a quarter of max, it starts a flee
 * toward a shore spot and returns no less than 1 health. The server tick handler then counts ticks
 * in the current state and dispatches to fight, flee or watch. Fleeing ends at the spot or on a
 * time limit, and watching ends in corruption.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.MarineEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The marine's last stand. Once hit he fights back; at low health he flees to a
 * shore spot near water, sits there watching, and after a while is corrupted.
 */
@Mod.EventBusSubscriber
public class MarineLastLight {

	/**
	 * Fraction of max health that triggers fleeing; with max 40, any hit leaving 10 or less starts
	 * the flee.
	 */
	public static final float LOW_HP = 0.25F;
	public static final float HIT_DAMAGE = 5F;
	/**
	 * The cooldown drops by one per fighting tick that has a player in range, so hits land at most
	 * once every 16 such ticks.
	 */
	public static final int HIT_COOLDOWN = 16;
	/**
	 * After this many fleeing ticks he starts watching where he stands, even if the spot was never
	 * reached.
	 */
	public static final int FLEE_MAX_TICKS = 600;
	public static final int PEACE_TICKS = 200; // ticks spent watching before he is corrupted

	/**
	 * Keys for the state, the target spot packed as a long, the ticks spent in the current state,
	 * and the hit cooldown.
	 */
	private static final String STATE = "bliss_marine_state";
	private static final String SPOT = "bliss_marine_spot";
	private static final String T = "bliss_marine_t";
	private static final String CD = "bliss_marine_cd";

	/**
	 * A missing STATE tag reads as 0 (idle); the numeric order matters because untouchable tests
	 * state >= FLEEING.
	 */
	private static final int FIGHTING = 1;
	private static final int FLEEING = 2;
	private static final int WATCHING = 3;
	private static final int DYING = 4;

	private static int state(Entity e) {
		return e.getPersistentData().m_128451_(STATE);
	}

	public static boolean busy(Entity e) {
		return state(e) != 0;
	}

	public static boolean untouchable(Entity e) {
		return state(e) >= FLEEING;
	}

	/**
	 * If hp stays above max * LOW_HP it is returned unchanged. Otherwise the flee starts and the
	 * result is raised to at least 1, so the triggering hit cannot kill. A later low hit while
	 * fleeing calls startFleeing again and resets its timer.
	 */
	public static float onHit(ServerLevel level, MarineEntity marine, float hp, float max) {
		if (state(marine) == 0)
			marine.getPersistentData().m_128405_(STATE, FIGHTING);
		if (hp > max * LOW_HP)
			return hp;
		startFleeing(level, marine);
		return Math.max(hp, 1F);
	}

	private static void startFleeing(ServerLevel level, MarineEntity marine) {
		CompoundTag pd = marine.getPersistentData();
		pd.m_128405_(STATE, FLEEING);
		// The tick counter restarts so FLEE_MAX_TICKS counts from this hit.
		pd.m_128405_(T, 0);
		marine.m_6710_(null);
		// Tries radius 24 and then 48. If both fail, his own position is stored, so flee reaches
		// it at once and he starts watching where he is.
		BlockPos spot = findShore(level, marine.m_20183_(), 24);
		if (spot == null)
			spot = findShore(level, marine.m_20183_(), 48);
		pd.m_128356_(SPOT, (spot != null ? spot : marine.m_20183_()).m_121878_());
		level.m_5594_(null, marine.m_20183_(), SoundEvents.f_12320_, SoundSource.HOSTILE, 1F, 0.7F);
	}

	// closest random standable spot under open sky with water nearby
	private static BlockPos findShore(ServerLevel level, BlockPos from, int radius) {
		// Samples 300 random columns in a square of side 2 * radius + 1 around from. In each
		// column it scans from 8 above to 8 below and keeps the first qualifying block. Among
		// those it returns the one nearest to from, or null if none qualified.
		RandomSource rng = level.m_213780_();
		BlockPos best = null;
		double bestDist = Double.MAX_VALUE;
		for (int i = 0; i < 300; i++) {
			int x = from.m_123341_() + rng.m_188503_(radius * 2 + 1) - radius;
			int z = from.m_123343_() + rng.m_188503_(radius * 2 + 1) - radius;
			for (int y = from.m_123342_() + 8; y >= from.m_123342_() - 8; y--) {
				BlockPos p = new BlockPos(x, y, z);
				if (!SoulEntity.standable(level, p) || !level.m_45527_(p.m_7494_()) || !nearWater(level, p))
					continue;
				double d = p.m_123331_(from);
				if (d < bestDist) {
					bestDist = d;
					best = p;
				}
				// Only the highest qualifying block of each column is considered.
				break;
			}
		}
		return best;
	}

	private static boolean nearWater(ServerLevel level, BlockPos at) {
		// Scans a 5x5 area at the block's level and one layer below, returning on the first fluid
		// that matches the tag.
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++)
				for (int dy = -1; dy <= 0; dy++)
					if (level.m_6425_(at.m_7918_(dx, dy, dz)).m_205070_(FluidTags.f_13131_))
						return true;
		return false;
	}

	@SubscribeEvent
	public static void onMarineTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof MarineEntity marine) || !(marine.m_9236_() instanceof ServerLevel level)
				|| CorruptBehaviors.corrupted(marine))
			return;
		int state = state(marine);
		// Idle and dying marines are skipped, so T only advances while fighting, fleeing or
		// watching.
		if (state == 0 || state == DYING)
			return;
		CompoundTag pd = marine.getPersistentData();
		// T is incremented before dispatch, so the first tick after a state change sees t = 1.
		int t = pd.m_128451_(T) + 1;
		pd.m_128405_(T, t);
		switch (state) {
			case FIGHTING -> fight(level, marine, pd);
			case FLEEING -> flee(level, marine, pd, t);
			case WATCHING -> watch(level, marine, pd, t);
		}
	}

	private static void fight(ServerLevel level, MarineEntity marine, CompoundTag pd) {
		Player player = level.m_5788_(marine.m_20185_(), marine.m_20186_(), marine.m_20189_(), 32D,
				EntitySelector.f_20406_);
		// With no player within 32 blocks the tick does nothing, and the cooldown is not reduced
		// either.
		if (player == null)
			return;
		marine.m_21563_().m_24960_(player, 30F, 30F);
		// Paths toward the player only every 10 ticks of the marine's age.
		if (marine.f_19797_ % 10 == 0)
			marine.m_21573_().m_5624_(player, 1.25D);
		int cd = Math.max(0, pd.m_128451_(CD) - 1);
		pd.m_128405_(CD, cd);
		if (cd == 0 && marine.m_20270_(player) < 2.2F) {
			pd.m_128405_(CD, HIT_COOLDOWN);
			marine.m_6674_(InteractionHand.MAIN_HAND);
			player.m_6469_(level.m_269111_().m_269333_(marine), HIT_DAMAGE);
			// The push is the unit vector from marine to player scaled to 0.5, with y replaced by
			// 0.2; a player due east gets (0.5, 0.2, 0).
			Vec3 push = player.m_20182_().m_82546_(marine.m_20182_()).m_82541_().m_82490_(0.5);
			player.m_5997_(push.f_82479_, 0.2D, push.f_82481_);
			player.f_19864_ = true;
		}
	}

	private static void flee(ServerLevel level, MarineEntity marine, CompoundTag pd, int t) {
		BlockPos spot = BlockPos.m_122022_(pd.m_128454_(SPOT));
		// Re-issues the path on the first flee tick and every 20 after that (t = 1, 21, 41...).
		if (t % 20 == 1)
			marine.m_21573_().m_26519_(spot.m_123341_() + 0.5D, spot.m_123342_(), spot.m_123343_() + 0.5D, 1.5D);
		if (marine.m_20183_().m_123331_(spot) <= 2D || t > FLEE_MAX_TICKS)
			arrive(level, marine, pd);
	}

	/**
	 * Puts the marine straight into the watching state where he stands.
	 */
	public static void watchHere(ServerLevel level, MarineEntity marine) {
		arrive(level, marine, marine.getPersistentData());
	}

	private static void arrive(ServerLevel level, MarineEntity marine, CompoundTag pd) {
		// T is reset so watch counts PEACE_TICKS from arrival.
		pd.m_128405_(STATE, WATCHING);
		pd.m_128405_(T, 0);
		marine.m_21573_().m_26573_();
		marine.m_21557_(true);
		marine.m_20256_(Vec3.f_82478_);
		// The effect is created with duration -1 and amplifier 0. It is also sent to clients in an
		// explicit packet.
		MobEffectInstance glow = CorruptionContent.hidden(CorruptionContent.LAST_LIGHT.get(), -1, 0);
		marine.m_7292_(glow);
		level.m_7726_().m_8445_(marine, new ClientboundUpdateMobEffectPacket(marine.m_19879_(), glow));
		level.m_5594_(null, marine.m_20183_(), SoundEvents.f_12590_, SoundSource.AMBIENT, 0.8F, 0.8F);
	}

	private static void watch(ServerLevel level, MarineEntity marine, CompoundTag pd, int t) {
		// hold a fixed pose while he sits
		marine.m_146922_(90F);
		marine.f_20883_ = marine.f_20885_ = 90F;
		marine.m_146926_(-8F);
		// After 200 watching ticks (10 seconds at 20 ticks per second), the state is set to DYING
		// first, so the tick handler ignores him from then on.
		if (t < PEACE_TICKS)
			return;
		pd.m_128405_(STATE, DYING);
		SoulCorruption.Soul soul = SoulCorruption.byId("marine");
		level.m_5594_(null, marine.m_20183_(), SoundEvents.f_11824_, SoundSource.AMBIENT, 1F, 0.6F);
		DimensionCollapse.corrupt(level, soul);
		// In a collapsing dimension he is passed to startCorrupting; otherwise he is removed.
		if (DimensionCollapse.isCollapsing(level.m_46472_()))
			DimensionCollapse.startCorrupting(level, marine);
		else
			marine.m_146870_();
	}
}
