package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Shared behaviour for the unique "soul" mobs: they carry a fixed name, are persistent,
 * never despawn when far away and only float as their own goal.
 */
public abstract class SoulEntity extends PathfinderMob {

	/** Name shown for this soul. */
	protected abstract String soulName();

	/**
	 * A soul gives no experience and is set up by this constructor itself, so subclasses need not
	 * repeat either step.
	 */
	protected SoulEntity(EntityType<? extends SoulEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 0; // no experience reward
		this.m_21530_();
	}

	@Override
	protected Component m_5677_() {
		return Component.m_237113_(this.soulName());
	}

	@Override
	protected void m_8099_() {
		this.f_21345_.m_25352_(0, new FloatGoal(this));
	}

	/** Never removed for being far away from players. */
	@Override
	public boolean m_6785_(double distance) {
		// Returning false for every distance means the distance rule never removes a soul;
		// SoulPresence handles removal for the souls it spawned.
		return false;
	}

	/** The nearest player within {@code range} that is alive and not a spectator. */
	protected Player nearestPlayer(double range) {
		return this.m_9236_().m_5788_(this.m_20185_(), this.m_20186_(), this.m_20189_(), range,
				entity -> entity instanceof Player player && player.m_6084_() && !player.m_5833_());
	}

	/** Looks at the target with a capped turn rate. */
	protected void lookAtPlayer(Entity target) {
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
	}

	/** Does {@code player} look towards the soul and have line of sight to it? */
	protected boolean isWatchedBy(Player player) {
		Vec3 view = player.m_20252_(1.0F).m_82541_();
		// The aim point is raised to 0.6 of the soul's height, so a player looking at its upper
		// body counts as watching.
		Vec3 toSoul = this.m_20182_().m_82520_(0, this.m_20206_() * 0.6, 0).m_82546_(player.m_146892_()).m_82541_();
		// Both conditions must hold: facing the soul within the 0.6 threshold alone is not enough
		// without line of sight.
		return view.m_82526_(toSoul) > 0.6D && player.m_142582_(this);
	}

	/** Free standing spot: two open blocks over a sturdy floor. */
	public static boolean standable(Level world, BlockPos pos) {
		BlockState below = world.m_8055_(pos.m_7495_());
		// Two blocks must be open: the spot itself and the one above it.
		return below.m_60783_(world, pos.m_7495_(), Direction.UP) && open(world, pos) && open(world, pos.m_7494_());
	}

	private static boolean open(Level world, BlockPos pos) {
		BlockState state = world.m_8055_(pos);
		return state.m_60812_(world, pos).m_83281_() && state.m_60819_().m_76178_();
	}

	/**
	 * Finds a standable spot around {@code center} at a random distance between
	 * {@code minDistance} and {@code maxDistance}, or {@code null} after 24 attempts.
	 */
	public static BlockPos findSpot(Level world, BlockPos center, int minDistance, int maxDistance, RandomSource random) {
		for (int attempt = 0; attempt < 24; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2;
			double distance = minDistance + random.m_188500_() * (maxDistance - minDistance);
			// Offsets are rounded, so the real distance can drift slightly, e.g. 20 blocks at 45
			// degrees gives offsets 14 and 14, about 19.8 blocks.
			int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			// Heights from center-8 to center+8 are tried, the nearer one first; offset 0 gives
			// the same candidate for both signs.
			for (int dy = 0; dy <= 8; dy++) { // growing height offsets, below before above
				for (int sign = -1; sign <= 1; sign += 2) {
					BlockPos candidate = new BlockPos(x, center.m_123342_() + dy * sign, z);
					if (standable(world, candidate))
						return candidate;
				}
			}
		}
		// Callers must handle null; it comes after at most 24 columns of tries.
		return null;
	}

}
