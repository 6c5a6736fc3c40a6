/*
 * Once per player tick, occasionally spawns THE_MAN near the player. A tick counter, a flag for
 * having been in bliss:brick_pillars and an overworld cooldown are kept in the player's persistent
 * NBT. Every 40 ticks one roll is made: in the pillars dimension always, and in the overworld only
 * after a pillars visit, with the cooldown run out and OverworldDirector ready at the MAJOR tier.
 * An existing instance of any of six listed entity types cancels a spawn.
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
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
** En el Overworld solo aparece si el jugador ya visitó los Pilares de Ladrillos.
*/

@Mod.EventBusSubscriber
public class TheManSpawnProcedure {
    /**
     * Filtering on the END phase gives one run per player per tick, which is the unit the counter
     * and the cooldown count in.
     */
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

        if (!entity.m_6084_() || !(entity instanceof Player player)) 
            return;

        String timerTag = "the_man_spawn_timer";
        String visitTag = "has_visited_pillars";
        String cooldownTag = "the_man_overworld_cooldown"; // Etiqueta de seguridad

        CompoundTag nbt = player.getPersistentData();
        double currentTicks = nbt.m_128459_(timerTag);
        // The counter climbs 1, 2, and so on; the tick on which it reaches 40 passes the gate and
        // resets it, giving one roll every 40 ticks.
        currentTicks++;
        nbt.m_128347_(timerTag, currentTicks);

        // Descontar cooldown global cada tick
        double cooldownTicks = nbt.m_128459_(cooldownTag);
        // The cooldown drops on every tick, but the local copy keeps the value read before the
        // drop, so a stored 1 becomes 0 yet still blocks this tick's roll.
        if (cooldownTicks > 0) nbt.m_128347_(cooldownTag, cooldownTicks - 1);

        if (currentTicks < 40)
            return;

        nbt.m_128347_(timerTag, 0);

        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            String currentDim = serverLevel.m_46472_().m_135782_().toString();
            boolean isOverworld = currentDim.equals("minecraft:overworld");
            boolean isPillars = currentDim.equals("bliss:brick_pillars");

            if (isPillars) {
                nbt.m_128379_(visitTag, true);
            }

            boolean hasVisited = nbt.m_128471_(visitTag);
            // The director is only asked when the player is in the overworld, has the visit flag
            // and has no cooldown left.
            boolean canSpawnHere = isPillars || (isOverworld && (hasVisited && cooldownTicks <= 0) && OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR));

            if (canSpawnHere) {
                // At one roll per 40 ticks, this averages a spawn every 800 ticks in the pillars
                // and every 4000 eligible ticks in the overworld.
                double chance = isPillars ? 0.05 : 0.01;
                if (Math.random() < chance) {
                    boolean alguienExiste =
                            !serverLevel.m_143280_(BlissModEntities.THE_MAN.get(), e -> true).isEmpty() ||
                            !serverLevel.m_143280_(BlissModEntities.UNBLESSEDJUMPSCARE.get(), e -> true).isEmpty() ||
                            !serverLevel.m_143280_(BlissModEntities.UNBLESSED.get(), e -> true).isEmpty() ||
                            !serverLevel.m_143280_(BlissModEntities.COW_DISGUISE.get(), e -> true).isEmpty() ||
                            !serverLevel.m_143280_(BlissModEntities.EMPTY_UNBLESSING.get(), e -> true).isEmpty() ||
                            !serverLevel.m_143280_(BlissModEntities.WATCHES_STALK.get(), e -> true).isEmpty();

                    if (!alguienExiste) {
                        // The spawn point lies on a ring 14 to 22 blocks out from the player, at a
                        // random angle and at the player's height.
                        double distance = 14 + Math.random() * 8;
                        double angle = Math.random() * 2 * Math.PI;
                        double spawnX = player.m_20185_() + Math.cos(angle) * distance;
                        double spawnZ = player.m_20189_() + Math.sin(angle) * distance;

                        Entity spawnedMan = BlissModEntities.THE_MAN.get().m_262496_(
                                serverLevel,
                                BlockPos.m_274561_(spawnX, player.m_20186_(), spawnZ), 
                                MobSpawnType.EVENT
                        );

                        // Pillars spawns set no cooldown, and a null result from the spawn call
                        // starts neither the cooldown nor the director record.
                        if (spawnedMan != null && isOverworld) {
                            // Dar cooldown de 20 min (24000 ticks) si es Overworld
                            nbt.m_128347_(cooldownTag, 24000.0);
                            OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
                        }
                    }
                }
            }
        }
    }
}
