package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.BeyonndEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Beyonnd: a rare, distant watcher in the Overworld far from world spawn. It stands still,
 * faces its player and disappears when approached, when left far behind, or after a while.
 */
@Mod.EventBusSubscriber
public class BeyonndCreature {

	/** Chance per check to appear. */
	public static final double CHANCE = 0.05;
	/** Minimum horizontal distance from world spawn. */
	public static final double FAR = 3000;

	/** Every 200 ticks, far from spawn, may place a Beyonnd 95-110 blocks away, further out from spawn. */
	@SubscribeEvent
	public static void onBeyonndCheck(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;
		if (!(player.level() instanceof ServerLevel level)) return;
		// Once every 200 ticks (10 s) per player, in the Overworld only.
		if (level.dimension() != Level.OVERWORLD || player.tickCount % 200 != 113) return;
		if (player.isSpectator()) return;
		BlockPos spawn = level.getSharedSpawnPos();
		Vec3 away = new Vec3(player.getX() - spawn.getX(), 0, player.getZ() - spawn.getZ());
		// Horizontal distance only; the height difference is ignored.
		if (away.length() < FAR || !OverworldDirector.ready(player, OverworldDirector.Tier.MINOR)) {
			return;
		}
		double roll = level.getRandom().nextDouble();
		if (roll >= CHANCE) return;
		// At most one Beyonnd within 256 blocks of the player.
		if (!level.getEntitiesOfClass(BeyonndEntity.class,
				player.getBoundingBox().inflate(256)).isEmpty()) {
			return;
		}
		// The angle points from spawn through the player, so the figure stands further out.
		Vec3 host = AiCreatures.around(level, player, 95, 110,
				Math.atan2(away.z, away.x), 0.5);
		if (host == null) {
			return;
		}
		// The cooldown is charged only when a spawn actually happened.
		if (AiCreatures.spawn(level, BlissModEntities.BEYONND.get(), host, player) != null) {
			OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
		}
	}

	/**
	 * 4800 ticks, 4 minutes.
	 */
	private static final int LIFE = 4800;

	/** Keeps the Beyonnd still and facing its player, and removes it when its time is up. */
	@SubscribeEvent
	public static void onBeyonndTick(LivingEvent.LivingTickEvent event) {
		if (event.getEntity() instanceof BeyonndEntity c) {
			if (!(c.level() instanceof ServerLevel level)) return;

			c.getNavigation().stop();
			Player owner = AiCreatures.owner(level, c);
			if (owner == null || owner.level() != level) {
				// Gives 40 ticks (2 s) for the owner to resolve before an ownerless one is
				// removed.
				if (c.tickCount > 40) {
					c.discard();
				}
				return;
			}

			AiCreatures.face(c, owner.position());
			double at = owner.distanceTo(c);
			// Leaves when the player comes within 40 blocks or moves beyond 300.
			if (at < 40 || at > 300
					|| c.tickCount > LIFE) {
				c.discard();
			}
		}
	}
}
