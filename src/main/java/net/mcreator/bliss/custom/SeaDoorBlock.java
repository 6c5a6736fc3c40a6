/*
 * Defines the sea door block and registers it under bliss:sea_door. It is passable, unbreakable,
 * lit at level 6, and pistons cannot push it. When a server player without portal cooldown walks
 * into it, the block starts the cooldown, plays a sound at the door, and hands the player to
 * LeftToNote.arrive. A second sound then plays wherever the player stands after that call.
 * Registration runs on the mod event bus. SEA_DOOR is a lookup by the same ID that resolves once
 * the block is registered.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public class SeaDoorBlock extends Block {
   public static final EnumProperty<DoubleBlockHalf> HALF;
   public static final ResourceLocation ID;
   public static final RegistryObject<Block> SEA_DOOR;

   public SeaDoorBlock() {
      // Destroy time -1 makes the block unbreakable in survival, and the very large resistance
      // keeps explosions from removing it. noCollission lets entities walk inside it, which
      // entityInside depends on.
      super(
         BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283864_)
            .m_60910_()
            .m_60913_(-1.0F, 3600000.0F)
            .m_222994_()
            .m_60953_(state -> 6)
            .m_60918_(SoundType.f_56745_)
            .m_278166_(PushReaction.BLOCK)
      );
      // Sets the default state to the lower half, using the HALF property declared below.
      this.m_49959_(this.f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
   }

   @Override
   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      // Declares HALF on the state definition. Without this, the default-state call in the
      // constructor would fail, since the property would not exist on this block.
      builder.m_61104_(new Property[]{HALF});
   }

   public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
      // Runs only on the server. The portal cooldown check stops the handler from firing again on
      // every tick the player stays inside the block.
      if (!world.m_5776_() && entity instanceof ServerPlayer player && !player.m_20092_()) {
         // Starts the cooldown before arrive is called, so re-entering the door straight after
         // arriving does nothing until the cooldown expires.
         player.m_20091_();
         world.m_5594_(null, pos, SoundEvents.f_12537_, SoundSource.BLOCKS, 1.0F, 0.8F);
         LeftToNote.arrive(player);
         // Uses the player's level and position as they are after arrive returns, so this sound
         // follows any move that arrive makes.
         player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12590_, SoundSource.AMBIENT, 1.0F, 0.9F);
      }
   }

   @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
   public static class SeaDoorRegistry {
      @SubscribeEvent
      public static void registerSeaDoor(RegisterEvent event) {
         // Registers a fresh instance under ID. SEA_DOOR then resolves to that instance.
         event.register(
            ForgeRegistries.Keys.BLOCKS,
            helper -> helper.register(
               SeaDoorBlock.ID,
               new SeaDoorBlock()
            )
         );
      }
   }

   static {
      // The static block sets ID before it builds SEA_DOOR from ID, and this order matters.
      HALF = BlockStateProperties.f_61401_;
      ID = new ResourceLocation("bliss", "sea_door");
      SEA_DOOR = RegistryObject.create(ID, ForgeRegistries.BLOCKS);
   }
}
