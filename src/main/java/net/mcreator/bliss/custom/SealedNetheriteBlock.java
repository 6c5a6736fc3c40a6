/*
 * A block that always shows the display name "Block of Netherite". On a server-side use with the
 * main hand, it passes the player to GoodEnding.openChest.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SealedNetheriteBlock extends Block {
   public SealedNetheriteBlock(BlockBehaviour.Properties properties) {
      super(properties);
   }

   public MutableComponent m_49954_() {
      // Returns a literal rather than translated text, so the name is the same in every language.
      return Component.m_237113_("Block of Netherite");
   }

   @Override
   public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
      if (world instanceof ServerLevel server) {
         // Use is called once per hand, so the check keeps openChest from running twice on one
         // click.
         if (hand == InteractionHand.MAIN_HAND) {
            GoodEnding.openChest(server, player);
         }
      }

      // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the server.
      // Either way the interaction is reported as handled for both hands.
      return InteractionResult.m_19078_(world.m_5776_());
   }
}
