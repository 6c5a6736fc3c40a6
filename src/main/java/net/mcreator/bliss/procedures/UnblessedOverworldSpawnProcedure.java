/*
 * Sometimes spawns an UNBLESSED entity near a player at the end of each player tick. The player
 * must be on a ServerLevel whose dimension key reads "minecraft:overworld" and must have
 * has_ended_simulation set, and the check runs only when m_46467_ is a multiple of 200. A spawn
 * also needs no UNBLESSED, EMPTY_UNBLESSING, WATCHES_STALK or COW_DISGUISE in the player's box
 * grown by 200, a light value below 7, a 0.5% roll and OverworldDirector.ready for MAJOR.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class UnblessedOverworldSpawnProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the check runs once per player tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		// The event argument is never read, so this overload behaves the same as the chat-free
		// path.
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if ((entity.m_6084_()) && entity instanceof Player player) {
			if (player.m_9236_() instanceof ServerLevel level) {
				CompoundTag nbt = player.getPersistentData();
				// A missing key counts as false.
				boolean hasEnded = nbt.m_128441_("has_ended_simulation") ? nbt.m_128471_("has_ended_simulation") : false;

				// SOLO SE EJECUTA CUANDO EL JUGADOR HA TERMINADO LA SIMULACIÓN
				if (hasEnded && level.m_46472_().m_135782_().toString().equals("minecraft:overworld") && level.m_46467_() % 200 == 0) {
					// Check de exclusividad de lógica
					boolean alguienAcechando = !level.m_142425_(BlissModEntities.UNBLESSED.get(), player.m_20191_().m_82400_(200.0), e -> true).isEmpty() || !level.m_142425_(BlissModEntities.EMPTY_UNBLESSING.get(), player.m_20191_().m_82400_(200.0), e -> true).isEmpty() || !level.m_142425_(BlissModEntities.WATCHES_STALK.get(), player.m_20191_().m_82400_(200.0), e -> true).isEmpty() || !level.m_142425_(BlissModEntities.COW_DISGUISE.get(), player.m_20191_().m_82400_(200.0), e -> true).isEmpty();

					// Requiere poca luz (luz < 7)
					if (!alguienAcechando && level.m_46803_(player.m_20183_()) < 7 && Math.random() < 0.005 && OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) {
						// Each axis offset falls in [-27.5, 27.5); for example, a roll of 0.9
						// gives +22 blocks.
						double sX = player.m_20185_() + (Math.random() - 0.5) * 55;
						double sZ = player.m_20189_() + (Math.random() - 0.5) * 55;
						// Y comes from the top of the floored column, ignoring leaves, not from
						// the player's height.
						int sY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(sX), (int) Math.floor(sZ));

						// OverworldDirector.fired is called only when the spawn returns an entity,
						// so a null result leaves the director unchanged.
						if (BlissModEntities.UNBLESSED.get().m_262496_(level, BlockPos.m_274561_(sX, sY, sZ), MobSpawnType.NATURAL) != null) {
							OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
						}
					}
				}
			}
		}
	}
}
