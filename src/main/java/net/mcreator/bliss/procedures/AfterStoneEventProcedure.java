/*
 * Runs a timed scare event for each player at the end of every player tick, with its state kept in
 * the player's persistent data under "bliss_event_phase" (0 idle, 1 starting, 2 running) and
 * "bliss_event_timer". An idle player moves to phase 1 only when all of these hold:
 * "stone_dream_visited" is set, the player is in the overworld, game time is a multiple of 200, a
 * 2% roll passes, and OverworldDirector grants a MAJOR claim. The phase checks are separate ifs,
 * so phase 1 and the first phase-2 tick run in the same tick. Phase 1 spawns the entities and
 * moves on. Phase 2 counts ticks until a chaser reaches the player or the timer passes 600, and
 * either way returns to phase 0.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AfterStoneEventProcedure {
   @SubscribeEvent
   public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         execute(event, event.player);
      }
   }

   /**
    * Lets other code run the same per-tick logic without an event; the event argument is never
    * read.
    */
   public static void execute(Entity entity) {
      execute(null, entity);
   }

   private static void execute(@Nullable Event event, Entity entity) {
      if (entity != null) {
         if (entity.m_6084_() && entity instanceof Player _player) {
            // Client-side copies of the player return here, so the phase data is only changed on
            // the server.
            if (_player.m_9236_() instanceof ServerLevel _serverLevel) {
               CompoundTag nbt = _player.getPersistentData();
               String dimId = _player.m_9236_().m_46472_().m_135782_().toString();
               boolean hasVisited = nbt.m_128471_("stone_dream_visited");
               // A missing phase tag reads as 0, so a new player counts as idle. The claim is the
               // last condition, and && short-circuits, so the director is only asked once every
               // other check has passed. With one try per 200 ticks at 2%, the expected wait is
               // about 50 windows, or 10000 ticks.
               if (hasVisited && dimId.equals("minecraft:overworld") && nbt.m_128459_("bliss_event_phase") == 0.0
                  && _serverLevel.m_46467_() % 200L == 0L && Math.random() < 0.02
                  && OverworldDirector.claim(_player, OverworldDirector.Tier.MAJOR)) {
                  nbt.m_128347_("bliss_event_phase", 1.0);
                  System.out.println("Bliss.jar: ¡EVENTO INICIADO!");
               }

               if (nbt.m_128459_("bliss_event_phase") == 1.0) {
                  _player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 300, 1, false, false));
                  _player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 300, 255, false, false));
                  // Only the X and Z parts of the unit look vector are used, so the chaser lands
                  // 10 blocks ahead when looking level and closer when looking up or down (about 5
                  // blocks at a 60 degree pitch), always at the player's own height.
                  Vec3 lookVec = _player.m_20154_().m_82541_();
                  double spawnX = _player.m_20185_() + lookVec.f_82479_ * 10.0;
                  double spawnZ = _player.m_20189_() + lookVec.f_82481_ * 10.0;
                  BlockPos frontPos = BlockPos.m_274561_(spawnX, _player.m_20186_(), spawnZ);
                  Entity stalker = ((EntityType)BlissModEntities.EMPTY_BLESSING_EVENT.get()).m_262496_(_serverLevel, frontPos, MobSpawnType.EVENT);
                  // The spawn call can return null, and this pattern test also covers that case.
                  if (stalker instanceof Mob _mobStalker) {
                     _mobStalker.m_21573_().m_5624_(_player, 1.8);
                     _mobStalker.m_6710_(_player);
                  }

                  // Places six entities 60 degrees apart on a radius-3 circle. For example, i = 1
                  // gives offsets of 1.5 on X and about 2.6 on Z.
                  for (int i = 0; i < 6; i++) {
                     double angle = i * (Math.PI / 3);
                     BlockPos circlePos = BlockPos.m_274561_(
                        _player.m_20185_() + Math.cos(angle) * 3.0, _player.m_20186_(), _player.m_20189_() + Math.sin(angle) * 3.0
                     );
                     ((EntityType)BlissModEntities.BLESSED_EVENT.get()).m_262496_(_serverLevel, circlePos, MobSpawnType.EVENT);
                  }

                  // The timer is reset here and not on exit, so each new event starts counting
                  // from 0.
                  nbt.m_128347_("bliss_event_phase", 2.0);
                  nbt.m_128347_("bliss_event_timer", 0.0);
               }

               if (nbt.m_128459_("bliss_event_phase") == 2.0) {
                  double timer = nbt.m_128459_("bliss_event_timer");
                  timer++;
                  nbt.m_128347_("bliss_event_timer", timer);
                  // Sends the message on timer values 20, 40, 60 and so on, once per second at 20
                  // ticks per second.
                  if (timer % 20.0 == 0.0) {
                     Component message = Component.m_237113_("§4you took us life");
                     _player.m_5661_(message, false);
                  }

                  // Searches the player's bounding box grown by 1.5 blocks on every side for the
                  // chaser.
                  List<Entity> nearby = _serverLevel.m_45933_(null, _player.m_20191_().m_82400_(1.5));

                  for (Entity e : nearby) {
                     if (e.m_6095_() == BlissModEntities.EMPTY_BLESSING_EVENT.get()) {
                        // The break stops at the first chaser found, so at most one 1000-point hit
                        // is dealt per tick.
                        _player.m_6469_(_serverLevel.m_269111_().m_287172_(), 1000.0F);
                        nbt.m_128347_("bliss_event_phase", 0.0);
                        break;
                     }
                  }

                  // The timer reaches 601 after 601 phase-2 ticks, which ends the event if no
                  // chaser has caught the player.
                  if (timer > 600.0) {
                     nbt.m_128347_("bliss_event_phase", 0.0);
                  }
               }
            }
         }
      }
   }
}
