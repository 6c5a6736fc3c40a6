// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BedBlock extends Block {
	public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;
	public static final EnumProperty<BedPart> f_49440_ = BlockStateProperties.f_61391_;
	public static final BooleanProperty f_49441_ = BooleanProperty.m_61465_("occupied");

	public BedBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_49440_, BedPart.FOOT));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_, f_49440_, f_49441_);
	}

	/** The foot where placed, facing as the player does. */
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Always the foot; the game gives null when the spot for the head beyond it cannot be
		// replaced.
		return m_49966_().m_61124_(f_54117_, context.m_7820_());
	}

	/** The head goes beyond the foot. */
	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		// This also runs on the client; the game places the head only on the server, then updates
		// neighbours.
		level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(f_49440_, BedPart.HEAD), 3);
	}
}
