/*
 * Moves players between this mod's dimensions from two server-side player tick handlers. Both run
 * at the end of each player tick. Both look up the target level by key, give up if the server has
 * no such level, and otherwise teleport the player to y 100 at the same x and z, keeping their
 * rotation. One fires when a player in the glass bridges dimension touches a certain block. The
 * other fires when a player in the library has been asleep for 20 ticks or more.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RoomLinks {
   /**
    * Keys for the mod's dimensions, compared by identity against the player's current dimension
    * key and used to fetch the target ServerLevel.
    */
   static final ResourceKey<Level> LIBRARY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "library"));
   static final ResourceKey<Level> STONE_DREAM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "stone_dream"));
   static final ResourceKey<Level> GLASS_BRIDGES = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "glass_bridges"));
   static final ResourceKey<Level> CHEAT = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "cheat"));

   @SubscribeEvent
   public static void onGlassToCheat(TickEvent.PlayerTickEvent event) {
      // Handles only the END phase, so the check runs once per tick instead of twice.
      if (event.phase != TickEvent.Phase.END) {
         return;
      }

      if (event.player instanceof ServerPlayer player) {
         // Spectators are ignored, so a spectator can pass through the block without being sent
         // anywhere.
         if (player.m_9236_().m_46472_() != GLASS_BRIDGES || player.m_5833_()) {
            return;
         }

         BlockPos feet = player.m_20183_();
         // Checks the block at the feet position and the one above it. A player whose head, but
         // not feet, is inside the block still triggers the move.
         if (player.m_9236_().m_8055_(feet).m_60713_(Blocks.f_152480_) || player.m_9236_().m_8055_(feet.m_7494_()).m_60713_(Blocks.f_152480_)) {
            ServerLevel cheat = player.m_20194_().m_129880_(CHEAT);
            // getLevel returns null when the server has no level for the key. The player then
            // stays where they are and the check repeats on the next tick.
            if (cheat == null) {
               return;
            }

            // Clears accumulated fall distance before the move, so a fall in progress is not
            // carried into the arrival at y 100.
            player.f_19789_ = 0.0F;
            player.m_8999_(cheat, player.m_20185_(), 100.0, player.m_20189_(), player.m_146908_(), player.m_146909_());
         }
      }
   }

   @SubscribeEvent
   public static void onLibrarySleep(TickEvent.PlayerTickEvent event) {
      if (event.phase != TickEvent.Phase.END) {
         return;
      }

      if (event.player instanceof ServerPlayer player) {
         // Needs the sleep timer at 20 or more. Just lying down does not trigger the move; the
         // player must stay asleep about a second first.
         if (player.m_9236_().m_46472_() != LIBRARY || !player.m_5803_() || player.m_36318_() < 20) {
            return;
         }

         ServerLevel stone = player.m_20194_().m_129880_(STONE_DREAM);
         if (stone == null) {
            return;
         }

         // Wakes the player before the teleport, so they do not arrive in the new dimension still
         // in the sleeping state.
         player.m_6145_(true, true);
         // The sound is played in the library at the bed, before the player leaves.
         player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11714_, SoundSource.PLAYERS, 1.0F, 0.6F);
         player.m_8999_(stone, player.m_20185_(), 100.0, player.m_20189_(), player.m_146908_(), player.m_146909_());
      }
   }
}
