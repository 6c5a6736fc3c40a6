/*
 * Decides on each player tick, for server players in the overworld, whether to spawn an
 * InvaderEntity near the player's bed. It needs m_46468_ to be at least 24000. The
 * invader_spawn_timer in persistent data counts down only while no InvaderEntity lies in the
 * 256-expanded box around the player. Once the timer is used up, a spawn attempt runs every 200
 * level ticks while m_46461_ is false and OverworldDirector.ready reports the MAJOR tier. A
 * successful spawn sets the timer to 36000 and calls OverworldDirector.fired for the same tier, so
 * ready gates each attempt and fired follows only an actual spawn.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.entity.InvaderEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * PROCEDIMIENTO PRINCIPAL DE INVASORES
 * Maneja la aparición de The Invader bajo ciertas condiciones estrictas.
 */
@Mod.EventBusSubscriber
public class InvaderSpawnProcedure {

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
        if (entity == null) return;

        if (entity.m_6084_() && entity instanceof ServerPlayer _sp) {
            // This cast holds because a ServerPlayer's level is a ServerLevel.
            ServerLevel _serverLevel = (ServerLevel) _sp.m_9236_();

            // REGLA 1: Solo funciona en el Overworld
            boolean isOverworld = _serverLevel.m_46472_().m_135782_().toString().equals("minecraft:overworld");
            if (!isOverworld) return;

            // REGLA 2: Aparición SÓLO tras la primera noche completa (Tick >= 24000)
            if (_serverLevel.m_46468_() < 24000L) return;

            // REGLA 3: Solo si no hay ningún Invader en un radio de 256 bloques
            long invaderCount = _serverLevel.m_45976_(InvaderEntity.class, _sp.m_20191_().m_82400_(256.0)).size();

            // While any Invader is in the box, the timer is frozen instead of decremented, so the
            // cooldown only runs while the area is clear.
            if (invaderCount == 0) {
                // Gestión del temporizador de aparición (Cooldown de 30 minutos / 36000 ticks)
                double invaderTimer = _sp.getPersistentData().m_128459_("invader_spawn_timer");
                
                // The timer counts player ticks: 36000 needs 36000 clear ticks to run out, and the
                // else branch runs only once the stored value is 0 or below.
                if (invaderTimer > 0) {
                    _sp.getPersistentData().m_128347_("invader_spawn_timer", invaderTimer - 1);
                } else {
                    // El temporizador llegó a 0, el Invader puede volver a aparecer si cumple otros requisitos
                    if (_serverLevel.m_46467_() % 200 == 0 && !_serverLevel.m_46461_()
                            && OverworldDirector.ready(_sp, OverworldDirector.Tier.MAJOR)) {
                        
                        // A bed position alone is not enough. The stored m_8963_ dimension must
                        // also be Level.f_46428_.
                        BlockPos bedPos = _sp.m_8961_();

                        // CONDICIÓN DE SPAWN FINAL
                        // Cama propia cercana + Probabilidad baja
                        if (bedPos != null && _sp.m_8963_() == Level.f_46428_) {
                            // The bed must lie within 40 blocks of the player's position, and the
                            // block there must still carry the BlockTags.f_13038_ tag.
                            if (bedPos.m_123314_(_sp.m_20183_(), 40) && 
                                _serverLevel.m_8055_(bedPos).m_204336_(BlockTags.f_13038_)) {
                                
                                // PROBABILIDAD BAJA
                                if (Math.random() < 0.03) { 
                                    // A random angle and a distance of 12 to 17 give a point on a
                                    // ring around the bed. The int casts truncate toward zero, so
                                    // cos = 0.5 at dist 14 adds 7 to X.
                                    double angle = Math.random() * Math.PI * 2;
                                    double dist = 12.0 + (Math.random() * 5.0); // Entre 12 y 17 bloques de la cama
                                    int finalX = bedPos.m_123341_() + (int)(Math.cos(angle) * dist);
                                    int finalZ = bedPos.m_123343_() + (int)(Math.sin(angle) * dist);
                                    
                                    BlockPos finalSpawn = null;
                                    // Scans the seven Y values from the bed's Y - 3 to Y + 3 and
                                    // takes the lowest one where the block passes m_60795_ and the
                                    // block below does not.
                                    for (int yOffset = -3; yOffset <= 3; yOffset++) {
                                        BlockPos checkPos = new BlockPos(finalX, bedPos.m_123342_() + yOffset, finalZ);
                                        if (_serverLevel.m_8055_(checkPos).m_60795_() && !_serverLevel.m_8055_(checkPos.m_7495_()).m_60795_()) {
                                            finalSpawn = checkPos;
                                            break;
                                        }
                                    }

                                    // If none of the seven heights qualify, nothing spawns, and
                                    // neither the timer nor OverworldDirector is touched. A later
                                    // 200-tick attempt can then try again with a fresh roll and
                                    // point.
                                    if (finalSpawn != null) {
                                        // The spawn uses MobSpawnType.EVENT, and the returned
                                        // entity is not kept. The cooldown and fired call below
                                        // follow no matter what it returns.
                                        BlissModEntities.INVADER.get().m_262496_(_serverLevel, finalSpawn, MobSpawnType.EVENT);
                                        
                                        _serverLevel.m_5594_(null, finalSpawn, SoundEvents.f_12629_, SoundSource.HOSTILE, 1, 0.5f);
                                        
                                        // INICIAR COOLDOWN DE 30 MINUTOS
                                        // 30 min * 60 seg * 20 ticks = 36000
                                        _sp.getPersistentData().m_128347_("invader_spawn_timer", 36000);
                                        OverworldDirector.fired(_sp, OverworldDirector.Tier.MAJOR);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
