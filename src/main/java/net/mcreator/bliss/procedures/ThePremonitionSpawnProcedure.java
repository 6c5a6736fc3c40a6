/*
 * Each player tick in the bliss:iron_dream dimension, rolls a small chance to create a
 * ThePremonitionEntity close to the player, unless one is already inside a box built from 256 in
 * each axis around them. The entity is placed 1.5 blocks against a direction vector taken from the
 * player and is given the player's rotation.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
* esta en la dimension Iron Dream
* el sujeto no esta en una caja de 256x256x256 bloques alrededor del jugador
*
*/

@Mod.EventBusSubscriber
public class ThePremonitionSpawnProcedure {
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
        if (!(entity.m_9236_() instanceof ServerLevel level) || !level.m_46472_().m_135782_().toString().equals("bliss:iron_dream"))
            return;

        double radio = 256.0;
        // The predicate accepts every entity of the class, so any single instance found stops this
        // tick's attempt.
        boolean yaExiste = !level.m_6443_(ThePremonitionEntity.class, AABB.m_165882_(player.m_20182_(), radio, radio, radio), e -> true).isEmpty();

        if (yaExiste) return;

        // At 0.0001 per tick, a player staying in the dimension waits about 10000 ticks on
        // average.
        if (Math.random() < 0.0001) {
            double distance = -1.5;

            // Only the x and z parts are scaled, so a vector pointing mostly up or down gives less
            // than 1.5 blocks of horizontal offset; Y is the player's.
            double spawnX = player.m_20185_() + player.m_20154_().f_82479_ * distance;
            double spawnZ = player.m_20189_() + player.m_20154_().f_82481_ * distance;
            double spawnY = player.m_20186_();

            ThePremonitionEntity entityToSpawn = new ThePremonitionEntity(
            BlissModEntities.THE_PREMONITION.get(), 
            level
            );

            entityToSpawn.m_6034_(spawnX, spawnY, spawnZ);
            // The rotation values are copied from the player's, so the entity starts facing the
            // same way the player does.
            entityToSpawn.m_146922_(player.m_146908_());
            entityToSpawn.m_146926_(player.m_146909_());
            entityToSpawn.m_5616_(player.m_146908_());

            level.m_7967_(entityToSpawn);
        }                                     
    }
}
