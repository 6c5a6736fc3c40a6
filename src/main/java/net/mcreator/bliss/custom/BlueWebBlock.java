/*
 * A cobweb variant with the literal name "Blue". Its per-tick destroy progress is 1 when the
 * main-hand item passes GoodEndingContent.isPickaxe, and otherwise uses WebBlock's normal value.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.WebBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

//A web block named "Blue"; with a pickaxe it is gone in a single cut
public class BlueWebBlock extends WebBlock {

	public BlueWebBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public MutableComponent m_49954_() {
		return Component.m_237113_("Blue");
	}

	@Override
	public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		// Returning 1 fills the break bar within one tick; any other held item keeps WebBlock's
		// own rate.
		return GoodEndingContent.isPickaxe(player.m_21205_()) ? 1F : super.m_5880_(state, player, level, pos);
	}
}
