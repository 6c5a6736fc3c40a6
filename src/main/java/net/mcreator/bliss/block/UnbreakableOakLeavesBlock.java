/*
 * Leaf-like block with fixed strength values and a constant override. Its client-side handlers
 * tint the placed block from the biome foliage colour and the item with a fixed foliage colour.
 */
package net.mcreator.bliss.block;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

public class UnbreakableOakLeavesBlock extends Block {
	public UnbreakableOakLeavesBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60913_(-1.0F, 3600000.0F).m_60955_());
	}

	/**
	 * Returns 1 for every state and position, unlike the 15 returned by the other blocks here.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 1;
	}

	@OnlyIn(Dist.CLIENT)
	public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
		event.register((bs, world, pos, index) -> world != null && pos != null ? BiomeColors.m_108804_(world, pos) : FoliageColor.m_46113_(), BlissModBlocks.UNBREAKABLE_OAK_LEAVES.get());
	}

	@OnlyIn(Dist.CLIENT)
	public static void itemColorLoad(RegisterColorHandlersEvent.Item event) {
		event.register((stack, index) -> FoliageColor.m_46113_(), BlissModBlocks.UNBREAKABLE_OAK_LEAVES.get());
	}
}
