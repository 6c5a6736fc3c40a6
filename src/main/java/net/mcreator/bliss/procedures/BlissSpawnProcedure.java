/*
 * At the end of each player tick, advances a per-player counter stored as "bliss_spawn_timer".
 * Every 140 ticks it resets the counter and makes a 1-in-100 roll. On a win in a server level, the
 * code first checks that the dimension id contains none of "overworld", "nether" or "end" and that
 * no BLISS or FAKE_BLISS entity exists there. It then picks a point 15 to 25 blocks away, finds a
 * standing spot near the player's height, and spawns one of the two types 50/50. Any failed step
 * just waits for the next 140-tick cycle, so the expected wait is about 100 cycles, or 14000
 * ticks.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlissSpawnProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            execute(event, event.player);
        }
    }

    /**
     * Lets other code run the same logic without an event; the event argument is never read.
     */
    public static void execute(Entity entity) {
        execute(null, entity);
    }

    private static void execute(@Nullable Event event, Entity entity) {
        if (entity == null) return;

        if (entity.m_6084_() && entity instanceof Player _player) {
            String timerTag = "bliss_spawn_timer";
            CompoundTag nbt = _player.getPersistentData();

            // Lógica de tiempo activo
            double currentTicks = nbt.m_128459_(timerTag);
            // The counter only advances for living players, so time spent dead does not count.
            currentTicks++;
            nbt.m_128347_(timerTag, currentTicks);

            // Cada 7 segundos (140 ticks)
            if (currentTicks >= 140.0) {
                // The counter is reset before the roll, so a lost roll or a failed filter always
                // waits another full 140 ticks.
                nbt.m_128347_(timerTag, 0.0);

                // Suerte del 1%
                int roll = (int) (Math.random() * 100) + 1;
                if (roll == 1) {
                    Level _level = _player.m_9236_();
                    if (_level instanceof ServerLevel _serverLevel) {

                        // 1. FILTRO DE DIMENSIONES: No aparecen en el Overworld, el Nether ni el End
                        String dimId = _serverLevel.m_46472_().m_135782_().toString();
                        // This is a substring test, so any dimension id containing one of these
                        // words anywhere is skipped, not only the vanilla ones.
                        if (dimId.contains("overworld") || dimId.contains("nether") || dimId.contains("end")) {
                            return;
                        }

                        // 2. FILTRO DE EXISTENCIA: Solo uno a la vez
                        boolean blissExiste = !_serverLevel.m_143280_(BlissModEntities.BLISS.get(), e -> true).isEmpty();
                        boolean fakeBlissExiste = !_serverLevel.m_143280_(BlissModEntities.FAKE_BLISS.get(), e -> true).isEmpty();

                        if (blissExiste || fakeBlissExiste) {
                            return; // Ya hay uno en este mundo, no spawneamos más
                        }

                        // 3. POSICIÓN TÁCTICA: Lejos del jugador (15-25 bloques)
                        double distance = 15.0 + (Math.random() * 10);
                        double angle = Math.random() * Math.PI * 2;
                        double spawnX = _player.m_20185_() + Math.cos(angle) * distance;
                        double spawnZ = _player.m_20189_() + Math.sin(angle) * distance;

                        BlockPos finalPos = null;
                        // Buscar suelo sólido en altura
                        for (int yOffset = -10; yOffset <= 10; yOffset++) {
                            BlockPos checkPos = BlockPos.m_274561_(spawnX, _player.m_20186_() + yOffset, spawnZ);
                            // Needs a non-air block below, plus empty space at the spot and the
                            // block above it, so a two-block-tall entity fits.
                            if (!_serverLevel.m_8055_(checkPos.m_7495_()).m_60795_() && _serverLevel.m_46859_(checkPos) && _serverLevel.m_46859_(checkPos.m_7494_())) {
                                finalPos = checkPos;
                                break;
                            }
                        }

                        // If no height in the scan fits, nothing spawns and the cycle is used up.
                        if (finalPos != null) {
                            // 4. ELECCIÓN DE ENTIDAD (50/50)
                            EntityType<?> entityToSpawn;
                            if (Math.random() < 0.5) {
                                entityToSpawn = BlissModEntities.BLISS.get();
                            } else {
                                entityToSpawn = BlissModEntities.FAKE_BLISS.get();
                            }

                            // 5. FORZAR SPAWN
                            entityToSpawn.m_262496_(_serverLevel, finalPos, MobSpawnType.EVENT);

                            System.out.println("UDMADR: Una entidad ha aparecido acechando...");
                        }
                    }
                }
            }
        }
    }
}
