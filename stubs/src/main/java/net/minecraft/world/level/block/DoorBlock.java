// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class DoorBlock extends Block {
	public static final DirectionProperty f_52726_ = BlockStateProperties.f_61374_;
	public static final BooleanProperty f_52727_ = BlockStateProperties.f_61446_;
	public static final EnumProperty<DoorHingeSide> f_52728_ = EnumProperty.m_61587_("hinge", DoorHingeSide.class);
	public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;

	public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
		// The BlockSetType is ignored, so every door here opens by hand; the game's iron doors
		// refuse a click.
		super(properties);
		m_49959_(m_49966_().m_61124_(f_52730_, DoubleBlockHalf.LOWER));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_52730_, f_52726_, f_52727_, f_52728_);
	}

	/** An open door stands aside and lets entities pass. */
	@Override
	public double collisionHeight(BlockState state) {
		return state.m_61143_(f_52727_) ? 0 : super.collisionHeight(state);
	}

	/** Opens or closes the half given; the other half of the same door follows, as its shape update does in the game. */
	public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
		if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open)
			return;
		// This plays no sound and sends no game event, unlike the game's door.
		level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
		boolean upper = state.m_61143_(f_52730_) == DoubleBlockHalf.UPPER;
		BlockPos otherPos = upper ? pos.m_7495_() : pos.m_7494_();
		BlockState other = level.m_8055_(otherPos);
		if (other.m_60713_(this) && other.m_61143_(f_52730_) != state.m_61143_(f_52730_))
			level.m_7731_(otherPos, other.m_61124_(f_52727_, open), 10);
	}

	/** A click opens or closes the door, both halves. */
	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		m_153165_(player, level, state, pos, !state.m_61143_(f_52727_));
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
