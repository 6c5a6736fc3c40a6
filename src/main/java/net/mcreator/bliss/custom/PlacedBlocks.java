/*
 * Keeps an in-memory record, per dimension, of positions where players placed blocks in
 * bliss-namespace dimensions, and lets mobs hit and break only those blocks. Placement events add
 * packed positions. Break events and hitAhead's own breaks remove them, and server stop clears the
 * whole map, so nothing survives a restart. hitAhead uses placed to choose targets, while the hit
 * counts live in a map the caller owns and passes in.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlacedBlocks {
   /**
    * Positions are stored as packed longs, so lookups must pack the same way, as placed and forget
    * do.
    */
   private static final Map<ResourceKey<Level>, Set<Long>> PLACED = new HashMap<>();

   public PlacedBlocks() {
      super();
   }

   static boolean bliss(Level level) {
      // Compares only the namespace of the dimension id.
      return level.m_46472_().m_135782_().m_135827_().equals("bliss");
   }

   @SubscribeEvent
   public static void onPlacedByPlayer(BlockEvent.EntityPlaceEvent event) {
      // Only placements by players on the server side of a bliss dimension are recorded.
      if (event.getEntity() instanceof Player) {
         if (event.getLevel() instanceof ServerLevel level) {
            if (bliss(level)) {
               PLACED.computeIfAbsent(level.m_46472_(), (k) -> {
                  return new HashSet<>();
               }).add(event.getPos().m_121878_());
            }
         }
      }
   }

   @SubscribeEvent
   public static void onPlacedBroken(BlockEvent.BreakEvent event) {
      if (event.getLevel() instanceof ServerLevel level) {
         // Break events are forwarded for every server level; forget ignores dimensions with no
         // record.
         forget(level, event.getPos());
      }
   }

   public static boolean placed(ServerLevel level, BlockPos pos) {
      Set<Long> s = PLACED.get(level.m_46472_());
      return s != null && s.contains(pos.m_121878_());
   }

   public static void forget(ServerLevel level, BlockPos pos) {
      Set<Long> s = PLACED.get(level.m_46472_());
      if (s != null) {
         s.remove(pos.m_121878_());
      }

   }

   // Hits the nearest player-placed block in front of the mob, breaking it after enough hits.
   public static boolean hitAhead(ServerLevel level, Mob mob, Vec3 toward, Map<Long, Integer> hits, int needed) {
      // The vertical component is dropped, so aiming is purely horizontal; a target directly above
      // or below the mob returns false.
      Vec3 dir = toward.m_82546_(mob.m_20182_()).m_82542_(1.0, 0.0, 1.0);
      if (dir.m_82556_() < 1.0E-4) {
         return false;
      } else {
         dir = dir.m_82541_();
         // Candidates come from the mob's box widened 1.2 sideways and 0.2 vertically.
         AABB around = mob.m_20191_().m_82377_(1.2, 0.2, 1.2);
         BlockPos best = null;
         double bestDist = Double.MAX_VALUE;
         // The iterator reuses one mutable position, which is why the chosen one is copied before
         // the loop moves on.
         Iterator<BlockPos> candidates = BlockPos.m_121940_(BlockPos.m_274561_(around.f_82288_, around.f_82289_, around.f_82290_), BlockPos.m_274561_(around.f_82291_, around.f_82292_, around.f_82293_)).iterator();

         while(true) {
            BlockPos candidate;
            Vec3 offset;
            do {
               do {
                  do {
                     if (!candidates.hasNext()) {
                        if (best == null) {
                           return false;
                        }

                        mob.m_6674_(InteractionHand.MAIN_HAND);
                        // The count goes up by one per call; with needed at 1 or less the first
                        // hit breaks the block, which also drops it.
                        int count = hits.merge(best.m_121878_(), 1, Integer::sum).intValue();
                        if (count >= needed) {
                           level.m_46961_(best, true);
                           hits.remove(best.m_121878_());
                           forget(level, best);
                        } else {
                           level.m_5594_(null, best, SoundEvents.f_12599_, SoundSource.HOSTILE, 0.8F, 0.7F);
                        }

                        return true;
                     }

                     candidate = candidates.next();
                  } while(!placed(level, candidate));
               } while(level.m_8055_(candidate).m_60795_());

               offset = Vec3.m_82512_(candidate).m_82546_(mob.m_20182_());
            } while(offset.m_82542_(1.0, 0.0, 1.0).m_82541_().m_82526_(dir) < 0.2);

            if (offset.m_82556_() < bestDist) {
               bestDist = offset.m_82556_();
               best = candidate.m_7949_();
            }
         }
      }
   }

   @SubscribeEvent
   public static void onPlacedStopping(ServerStoppingEvent event) {
      PLACED.clear();
   }
}
