// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class LecternBlock extends Block implements EntityBlock {
	public static final DirectionProperty f_54465_ = BlockStateProperties.f_61374_;
	public static final BooleanProperty f_54467_ = BlockStateProperties.f_61440_;

	public LecternBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54465_, f_54467_);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new LecternBlockEntity(pos, state);
	}

	/** A lectern with a book opens it to the player, at its first page. */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Without a book this always passes; the game consumes the click when the hand holds an
		// item that is not a lectern book.
		if (!state.m_61143_(f_54467_) || !(level.m_7702_(pos) instanceof LecternBlockEntity lectern))
			return InteractionResult.PASS;
		if (!level.m_5776_())
			player.f_36096_ = lectern.m_7208_(1, player.m_150109_(), player);
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
