/*
 * At the end of each player tick, checks whether the player is in bliss:simulation. If so, it sets
 * has_entered_simulation and advances a counter kept in the player's persistent data. When the
 * counter reaches 95 on the server, a join line is broadcast, a TO_THE_POINT entity is spawned 3
 * blocks over on X and Z, and a hello line goes to the player.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SimulationPlayerEntersDimensionProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the work runs once per player tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof Player player) {
			CompoundTag nbt = player.getPersistentData();
			
			// Check if player is in simulation dimension
			String dimension = player.m_9236_().m_46472_().m_135782_().toString();
			if (dimension.equals("bliss:simulation")) {
				nbt.m_128379_("has_entered_simulation", true);
				
				// Spawn ToThePoint after a short delay (timer counts up to 100 ticks, spawn at tick 95)
				double delay = nbt.m_128441_("tothepoint_spawn_timer") ? nbt.m_128459_("tothepoint_spawn_timer") : 0;
				// The counter stops at 100 and is never reset here, so 95 is reached only once per
				// player's saved data. Ticks 1 to 94 only count, tick 95 spawns, and 96 to 100
				// count and then stop.
				if (delay < 100) {
					delay++;
					nbt.m_128347_("tothepoint_spawn_timer", delay);
					if (delay == 95 && player.m_9236_() instanceof ServerLevel serverLevel) {
						
						// Broadcast join message
						serverLevel.m_7654_().m_6846_().m_240416_(
								Component.m_237113_("\u00a7eToThePoint joined the game"), false);
						
						// Spawn TTP near the player
						BlockPos spawnPos = BlockPos.m_274561_(player.m_20185_() + 3, player.m_20186_(), player.m_20189_() + 3);
						BlissModEntities.TO_THE_POINT.get().m_262496_(serverLevel, spawnPos,
								MobSpawnType.MOB_SUMMONED);
						
						// Send hello message
						player.m_5661_(Component.m_237113_("<ToThePoint> Hello!"), false);
					}
				}
			}
		}
	}
}
