/*
 * Protects players for a short time after they enter any dimension in the "bliss" namespace, by
 * logging in there or by changing dimension. Arrival times are kept per player UUID in a shared
 * map. The attack handler and the tick handler both read that map through recent(). During the
 * 200-tick window, damage of the checked type is cancelled. Every fourth tick, a player found
 * inside a block is moved to the nearest standable spot within a box around them.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SafeArrival {
   /**
    * The arrival window is 200 ticks.
    */
   static final int WINDOW = 200;
   /**
    * Horizontal half-width of the search box in nearestFree. The vertical range is fixed at 4
    * below to 5 above.
    */
   static final int RADIUS = 14;
   /**
    * UUID to game time of the latest arrival. Entries are overwritten on each new arrival and not
    * removed here.
    */
   private static final Map<UUID, Long> ARRIVED = new HashMap<>();

   static boolean bliss(Level level) {
      // Matches on the namespace of the dimension id alone, so every dimension the mod registers
      // under "bliss" qualifies.
      return level.m_46472_().m_135782_().m_135827_().equals("bliss");
   }

   static boolean recent(ServerPlayer player) {
      Long arrivedAt = ARRIVED.get(player.m_20148_());
      // Elapsed ticks are compared strictly against WINDOW. For example, an arrival at 1000 is
      // recent at 1199 (199 < 200) but not at 1200. A player with no entry is never recent.
      return arrivedAt != null && player.m_9236_().m_46467_() - arrivedAt < WINDOW;
   }

   @SubscribeEvent
   public static void onSafeChanged(PlayerEvent.PlayerChangedDimensionEvent event) {
      if (event.getEntity() instanceof ServerPlayer player && bliss(player.m_9236_())) {
         // This event fires after the move, so the player's level is already the destination and
         // its game time is recorded.
         ARRIVED.put(player.m_20148_(), player.m_9236_().m_46467_());
      }
   }

   @SubscribeEvent
   public static void onSafeLogin(PlayerEvent.PlayerLoggedInEvent event) {
      if (event.getEntity() instanceof ServerPlayer player && bliss(player.m_9236_())) {
         ARRIVED.put(player.m_20148_(), player.m_9236_().m_46467_());
      }
   }

   @SubscribeEvent
   public static void onSafeSuffocate(LivingAttackEvent event) {
      if (event.getEntity() instanceof ServerPlayer player) {
         // Cancelling the attack event stops the damage before it is applied. It only does so for
         // this one damage type, in a bliss dimension, inside the window.
         if (event.getSource().m_276093_(DamageTypes.f_268612_) && bliss(player.m_9236_()) && recent(player)) {
            event.setCanceled(true);
         }
      }
   }

   @SubscribeEvent
   public static void onSafeTick(TickEvent.PlayerTickEvent event) {
      if (event.phase != TickEvent.Phase.END) {
         return;
      }

      if (event.player instanceof ServerPlayer player) {
         // Running only every fourth tick of the player's age limits the block scan to a quarter
         // of ticks.
         if (player.f_19797_ % 4 != 0 || !bliss(player.m_9236_()) || !recent(player)) {
            return;
         }

         if (player.m_5830_()) {
            BlockPos spot = nearestFree((ServerLevel)player.m_9236_(), player);
            if (spot != null) {
               player.f_19789_ = 0.0F;
               // Centres the player on the block, at the block's bottom Y. That spot sits on top
               // of the solid block below it.
               player.m_6021_((double)spot.m_123341_() + 0.5, (double)spot.m_123342_(), (double)spot.m_123343_() + 0.5);
            }
         }
      }
   }

   /**
    * Returns the standable position nearest to the player's block position, or null if there is
    * none. Candidates are ranked by squared distance, and only strictly closer ones are tested, so
    * ties keep the first one found. The box holds 29 × 10 × 29 = 8410 positions.
    */
   static BlockPos nearestFree(ServerLevel level, ServerPlayer player) {
      BlockPos origin = player.m_20183_();
      BlockPos best = null;
      double bestDistance = Double.MAX_VALUE;

      // betweenClosed reuses one mutable position for every iteration, which is why a kept
      // candidate is copied with immutable().
      for (BlockPos candidate : BlockPos.m_121940_(origin.m_7918_(-RADIUS, -4, -RADIUS), origin.m_7918_(RADIUS, 5, RADIUS))) {
         double distance = candidate.m_123331_(origin);
         if (distance < bestDistance) {
            BlockPos below = candidate.m_7495_();
            // needs solid ground below and room for the player's hitbox at the candidate
            if (level.m_8055_(below).m_60783_(level, below, Direction.UP)
               && level.m_45756_(player, player.m_20191_().m_82383_(Vec3.m_82539_(candidate).m_82546_(player.m_20182_())))) {
               bestDistance = distance;
               best = candidate.m_7949_();
            }
         }
      }

      return best;
   }
}
