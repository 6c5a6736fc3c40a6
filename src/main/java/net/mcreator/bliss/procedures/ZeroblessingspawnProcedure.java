package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ZeroblessingspawnProcedure {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            execute(event, event.player);
        }
    }


    public static void execute(Entity entity) {
        execute(null, entity);
    }

    /**
     * Per-player spawn roll for ZERO_BLESSING in bliss:city, gated by a per-player cooldown.
     */
    private static void execute(@Nullable Event event, Entity entity) {

        if (entity == null) {
            return;
        }

        if (!entity.m_6084_()) return;

        // verificamos que sea un jugador real y que sepamos en qué dimensión está
        if (!(entity instanceof Player player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // cooldown del jugador
        double cooldown = player.getPersistentData().m_128459_("zero_blessing_cooldown");

        // mientras esté en cooldown no se spawnea, pero sí seguimos restando tiempo
        if (cooldown > 0) {
            // Counts down by one per tick in every dimension. 6000 ticks is 5 minutes at 20 ticks
            // per second.
            player.getPersistentData().m_128347_("zero_blessing_cooldown", cooldown - 1);
            return;
        }

        // solo queremos que pueda aparecer en la dimensión city
        if (!level.m_46472_().m_135782_().toString().equals("bliss:city")) return;

        // revisamos si ya hay uno cerca
        if (!level.m_142425_(BlissModEntities.ZERO_BLESSING.get(), player.m_20191_().m_82400_(64), e -> true).isEmpty()) return;

        // Once the cooldown reaches 0, this 1-in-100 roll is made every tick.
        if (Math.random() >= 0.01) return;

        // posición 20 bloques detrás de la mirada del jugador
        Vec3 look = player.m_20154_().m_82490_(-20);
        // The full look vector is scaled, so looking up or down shortens the horizontal distance;
        // looking straight down puts the point near the player. Y comes from the player.
        Vec3 pos = look.m_82549_(player.m_20182_());
        BlockPos bp = BlockPos.m_274561_(pos.f_82479_, player.m_20186_(), pos.f_82481_);

        // If either block check fails, this tick's roll is spent without a spawn and the cooldown
        // stays at 0.
        if (!level.m_46859_(bp)) return;
        if (!level.m_8055_(bp.m_7495_()).m_280296_()) return;

        Entity zero = BlissModEntities.ZERO_BLESSING.get().m_262496_(level, bp, MobSpawnType.MOB_SUMMONED);
        if (zero != null) {
            // inicia cooldown de aparición para este jugador
            player.getPersistentData().m_128347_("zero_blessing_cooldown", 6000.0D);
        }
    }
}
