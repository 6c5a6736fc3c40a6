/*
 * Spawns at most one jellyfish per level, about 45 blocks from a living server-side player, once
 * the world's day time reaches two full days. A counter in the player's persistent NBT advances by
 * one per call, but only while no jellyfish exists in that level. On every 160th counted call it
 * resets and rolls roughly a 1-in-147 chance to spawn.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class JellyfishSpawnProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        if (entity.isAlive() && entity instanceof Player player) {
            Level world = player.level();
            if (world instanceof ServerLevel serverLevel) {
                CompoundTag nbt = player.getPersistentData();
                long tiempoTotal = serverLevel.dayTime();
                
                // 1. COMPROBACIÓN DE DÍAS (2 días exactos)
                boolean pasaronDosDias = tiempoTotal >= 48000; 
                
                // 48000 is two 24000-tick days; because dayTime follows time commands, setting the
                // time back can disable spawning again.
                if (pasaronDosDias) {
                    // 2. LÍMITE DE UNO: ¿Ya hay una medusa en el mundo?
                    boolean yaExiste = !serverLevel.getEntities(BlissModEntities.JELLYFISH.get(), (e) -> true).isEmpty();
                    
                    // While a jellyfish exists, the timer is neither advanced nor reset, so
                    // counting resumes from its stored value once none remain.
                    if (!yaExiste) {
                        // A missing key starts at 0, so the first qualifying call stores 1 and the
                        // 160th call reaches the threshold.
                        double timer = nbt.contains("jellyfish_spawn_timer") ? nbt.getDouble("jellyfish_spawn_timer") : 0;
                        timer++;
                        nbt.putDouble("jellyfish_spawn_timer", timer);
                        
                        if (timer >= 160) {
                            nbt.putDouble("jellyfish_spawn_timer", 0);
                            
                            // 3. PROBABILIDAD 1/147 (aprox. 0.68% por intento, un intento cada 160 ticks)
                            if (Math.random() < 0.006802721088435374) {
                                
                                // The angle is uniform over a full circle; for example, angle 0
                                // puts the spawn 45 blocks along +X at the player's Z.
                                double angle = Math.random() * Math.PI * 2;
                                double spawnX = player.getX() + Math.cos(angle) * 45;
                                double spawnZ = player.getZ() + Math.sin(angle) * 45;
                                // The Y is the top of the highest motion-blocking non-leaf block
                                // in that column, so the jellyfish lands on the surface, whatever
                                // the player's height.
                                int spawnY = serverLevel.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)spawnX, (int)spawnZ);

                                BlockPos spawnPos = BlockPos.containing(spawnX, spawnY, spawnZ);
                                Entity jelly = BlissModEntities.JELLYFISH.get().spawn(serverLevel, spawnPos, MobSpawnType.EVENT);
                                
                                // spawn can return null when spawning fails, so the sound plays
                                // only for a jellyfish that actually appeared.
                                if (jelly != null) {
                                    // Sonido con volumen alto (1.2f)
                                    serverLevel.playSound(null, spawnPos, SoundEvents.GUARDIAN_AMBIENT, SoundSource.HOSTILE, 1.2f, 0.5f);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
