/*
 * Decides on each player's server tick whether to spawn a stalking mob near them. A chain of early
 * returns requires a living player, their ended-simulation flag, the overworld, a game time
 * divisible by 200, and a day clock in the night window. If none of four mob types is within 200
 * blocks, a 0.8% roll passes and OverworldDirector reports the major tier ready, a mob is spawned
 * 60 blocks away at surface height. The director is told only when the spawn returned an entity.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WatchesSpawnProcedure {

    /**
     * Acting only on the END phase makes the check run once per player per tick.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            execute(event, event.player);
        }
    }


    /**
     * Entry point for callers that have no event; it forwards a null event.
     */
    public static void execute(Entity entity) {
        execute(null, entity);
    }

    private static void execute(@Nullable Event event, Entity entity) {
        if (entity == null) return;

        // Si no es un jugador vivo, ignoramos
        if (!entity.m_6084_() || !(entity instanceof Player player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // ──────────────────────────────────────────────
        // 1. Fase de Juego
        // ──────────────────────────────────────────────
        CompoundTag playerData = player.getPersistentData();
        // A missing key counts as false, so players without the flag never reach a spawn.
        boolean hasEnded = playerData.m_128441_("has_ended_simulation")
                ? playerData.m_128471_("has_ended_simulation")
                : false;

        if (!hasEnded) return;

        // ──────────────────────────────────────────────
        // 2. Dimensión Actual
        // Solo el Overworld puede tener mobs aleatorios
        // ──────────────────────────────────────────────
        ResourceKey<Level> currentDimensionKey = level.m_46472_();
        ResourceLocation currentDimensionLoc = currentDimensionKey.m_135782_();
        String currentDimension = currentDimensionLoc.toString();
        if (!currentDimension.equals("minecraft:overworld")) return;

        // ──────────────────────────────────────────────
        // 3. Intervalo del Tick
        // Evaluamos cada 200 ticks (10 segundos) para no afectar el rendimiento
        // ──────────────────────────────────────────────
        if ((level.m_46467_() % 200) != 0) return;

        // ──────────────────────────────────────────────
        // 4. Condición: Horario Nocturno de Minecraft
        // Tiempo del juego en ticks 
        // ──────────────────────────────────────────────
        long hora = level.m_8044_() % 24000;
        // The day clock is taken modulo 24000, so a day time of 37000 counts as 13000. The
        // inclusive range 13000–23000 passes.
        if (!(hora >= 13000 && hora <= 23000)) return;

        // ──────────────────────────────────────────────
        // 5. Condición: ¿Ya hay algún mob activo nuestro cerca?
        // Buscamos nuestras entidades en un radio de 200 bloques
        // ──────────────────────────────────────────────
        double searchRadius = 200.0;

        // Each of the four queries covers the player's box grown by 200 blocks. Any hit blocks
        // spawning, so a new mob appears only when none of these types is near.
        boolean alguienAcechando =
                !level.m_142425_(BlissModEntities.WATCHES_STALK.get(), player.m_20191_().m_82400_(searchRadius), e -> true).isEmpty() ||
                !level.m_142425_(BlissModEntities.EMPTY_UNBLESSING.get(), player.m_20191_().m_82400_(searchRadius), e -> true).isEmpty() ||
                !level.m_142425_(BlissModEntities.UNBLESSED.get(), player.m_20191_().m_82400_(searchRadius), e -> true).isEmpty() ||
                !level.m_142425_(BlissModEntities.COW_DISGUISE.get(), player.m_20191_().m_82400_(searchRadius), e -> true).isEmpty();

        // Because of short-circuiting, the roll and the director check run only when nothing is
        // near. With one check per 200 ticks and a 0.008 chance, the roll passes on average once
        // in 125 checks, about 25000 ticks, before the director's own gate.
        if (!alguienAcechando && Math.random() < 0.008 && OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) {

            // ──────────────────────────────────────────────
            // 6. Calcular la posición de aparición a 60 bloques
            // del jugador en una dirección aleatoria
            // ──────────────────────────────────────────────
            double angle = Math.random() * Math.PI * 2;
            // An angle of 0 places the mob at (x+60, z) and π/2 places it at (x, z+60). The int
            // casts truncate toward zero to pick the heightmap column.
            double spawnDistance = 60.0;
            double spawnX = player.m_20185_() + Math.cos(angle) * spawnDistance;
            double spawnZ = player.m_20189_() + Math.sin(angle) * spawnDistance;

            // Ajustar Y a la superficie real del bloque
            int spawnY = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (int) spawnX,
                    (int) spawnZ
            );

            // Spawnear a Watches
            Entity spawned = BlissModEntities.WATCHES_STALK.get().m_262496_(
                    level,
                    BlockPos.m_274561_(spawnX, spawnY, spawnZ),
                    MobSpawnType.EVENT
            );
            // Only a non-null spawn counts as fired for the director.
            if (spawned != null) {
                OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
            }
        }
    }
}
