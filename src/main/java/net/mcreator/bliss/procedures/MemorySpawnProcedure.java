/*
 * At the end of each server-side player tick, on game ticks divisible by 300, it checks dimensions
 * whose id contains one of three substrings. If no memory is within 50 blocks of the player, a 45%
 * roll spawns one 22 to 30 blocks away at the player's height. The spawn happens only if that
 * position is loaded.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MemorySpawnProcedure {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (event.phase != TickEvent.Phase.END || player == null || !(player.level() instanceof ServerLevel serverLevel)) return;

        // Solo se comprueba cada 300 ticks.
        if (serverLevel.getGameTime() % 300 == 0) {
            String dim = serverLevel.dimension().location().toString();
            // Any dimension in the bliss namespace matches the last test; for example,
            // bliss:iron_dream contains "bliss".
            if (dim.contains("stone_dream") || dim.contains("simulation") || dim.contains("bliss")) {
                
                // BUSCAR SOLO UNO: dentro de un radio de 50 bloques alrededor del jugador.
                boolean yaExiste = !serverLevel.getEntities(BlissModEntities.MEMORY.get(), 
                        player.getBoundingBox().inflate(50.0), e -> true).isEmpty();

                if (!yaExiste) {
                    // APARICIÓN ALEATORIA: 45% de probabilidad.
                    if (Math.random() < 0.45) { 
                        double angle = Math.random() * Math.PI * 2;
                        // Math.random is in [0, 1), so the distance ranges from 22 up to, but not
                        // including, 30 blocks.
                        double dist = 22.0 + Math.random() * 8.0; // Distancia intermedia para no alejarse demasiado
                        
                        double sX = player.getX() + Math.cos(angle) * dist;
                        double sZ = player.getZ() + Math.sin(angle) * dist;
                        // The Y is not adjusted to terrain, so the spawn may land inside blocks or
                        // in the air.
                        int sY = (int) player.getY(); // A la altura del jugador

                        BlockPos spawnPos = new BlockPos((int)sX, sY, (int)sZ);
                        
                        if (serverLevel.isLoaded(spawnPos)) {
                            BlissModEntities.MEMORY.get().spawn(serverLevel, spawnPos, MobSpawnType.EVENT);
                        }
                    }
                }
            }
        }
    }
}
