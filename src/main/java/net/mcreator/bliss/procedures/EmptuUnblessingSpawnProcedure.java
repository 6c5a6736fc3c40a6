/*
 * Spawns an EMPTY_UNBLESSING near overworld players who carry the has_ended_simulation flag. Each
 * END-phase player tick passes through gates in a fixed order: the flag and the dimension, a
 * 200-tick level clock, no watcher of four types nearby, the m_20142_ check, a 0.3% roll, and
 * OverworldDirector's MAJOR readiness. The director is told of the spawn only when spawning
 * returned an entity.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EmptuUnblessingSpawnProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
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
		if (!entity.m_6084_())
			return;

		if (entity instanceof Player player && player.m_9236_() instanceof ServerLevel level) {

			CompoundTag nbt = player.getPersistentData();
			// A missing key counts as false, so players without the flag never get this spawn.
			boolean hasEnded = nbt.m_128441_("has_ended_simulation") ? nbt.m_128471_("has_ended_simulation") : false;

			// --- DETECCIÓN DE LA DIMENSIÓN (OVERWORLD) ---
			String dimensionId = level.m_46472_().m_135782_().toString();

			// Si el jugador NO terminó la simulación o NO está en la dimensión permitida,
			// salimos.
			if (!hasEnded || !dimensionId.equals("minecraft:overworld"))
				return;

			// COOLDOWN: Cada 10 segundos (200 ticks)
			if (level.m_46467_() % 200L != 0)
				return;

			// LÍMITE: No aparece si ya hay otra entidad acechando cerca del jugador
			boolean alguienAcechando = !level
					.m_142425_((EntityTypeTest) BlissModEntities.EMPTY_UNBLESSING.get(),
							player.m_20191_().m_82400_(200), e -> true)
					.isEmpty() || !level.m_142425_((EntityTypeTest) BlissModEntities.WATCHES_STALK.get(),
							player.m_20191_().m_82400_(200), e -> true).isEmpty()
					|| !level.m_142425_((EntityTypeTest) BlissModEntities.UNBLESSED.get(),
							player.m_20191_().m_82400_(200), e -> true).isEmpty()
					|| !level.m_142425_((EntityTypeTest) BlissModEntities.COW_DISGUISE.get(),
							player.m_20191_().m_82400_(200), e -> true).isEmpty();

			// Each of the four searches grows the player's box by 200, so any one of those entity
			// types in that range blocks the spawn.
			if (alguienAcechando || player.m_20142_()) // Si está corriendo NO aparece
				return;

			// The roll happens only on ticks where the level clock is a multiple of 200. On
			// average about 333 such windows, around 66,700 ticks, pass between successful rolls.
			if (Math.random() < 0.003) {
				if (OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) {
					// Each offset lies in [-22.5, 22.5). For example, a roll of 0.9 gives (0.4) ×
					// 45 = 18 blocks.
					double posX = player.m_20185_() + (Math.random() - 0.5) * 45;
					double posZ = player.m_20189_() + (Math.random() - 0.5) * 45;
					// Y comes from the heightmap at the floored coordinates, which ignores leaves
					// when finding the surface.
					int posY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(posX), (int) Math.floor(posZ));

					if (((EntityType<?>) BlissModEntities.EMPTY_UNBLESSING.get())
							.m_262496_(level, BlockPos.m_274561_(posX, posY, posZ), MobSpawnType.EVENT) != null) {
						// The director is marked only after a real spawn, so a failed placement
						// leaves it unmarked.
						OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
					}
				}
			}
		}
	}
}
