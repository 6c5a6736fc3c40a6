// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
		super(block, values, definition);
	}

	public Block m_60734_() {
		return f_61112_;
	}

	public boolean m_60713_(Block block) {
		return f_61112_ == block;
	}

	public boolean is(Block block) {
		return m_60713_(block);
	}

	public boolean m_204336_(TagKey<Block> tag) {
		return BlockTags.holds(tag, f_61112_);
	}

	/**
	 * Compares with the single block Blocks.f_50016_ only, where the real check reads a per-block
	 * flag that several blocks set.
	 */
	public boolean m_60795_() {
		return f_61112_ == Blocks.f_50016_;
	}

	public boolean isAir() {
		return m_60795_();
	}

	public boolean m_155947_() {
		return f_61112_ instanceof EntityBlock;
	}

	public boolean m_247087_() {
		return m_60795_() || f_61112_.f_60439_.replaceable;
	}

	public boolean m_280296_() {
		return !m_60795_() && f_61112_.f_60439_.hasCollision;
	}

	public boolean m_60838_(BlockGetter level, BlockPos pos) {
		return m_280296_();
	}

	/**
	 * Ignores level, position and face, so any block with collision counts, while the real check
	 * tests that face's support shape.
	 */
	public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
		return m_280296_();
	}

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
		return m_60783_(level, pos, face);
	}

	public float m_60800_(BlockGetter level, BlockPos pos) {
		return f_61112_.f_60439_.destroyTime;
	}

	/** Whether only the right tool harvests it. */
	public boolean m_60834_() {
		return f_61112_.f_60439_.requiresCorrectTool;
	}

	public float m_60625_(Player player, BlockGetter level, BlockPos pos) {
		return f_61112_.m_5880_(this, player, level, pos);
	}

	public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
		double height = m_60795_() ? 0 : f_61112_.collisionHeight(this);
		return height > 0 ? new VoxelShape(new AABB(0, 0, 0, 1, height, 1)) : new VoxelShape();
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return m_60812_(level, pos);
	}

	public FluidState m_60819_() {
		return m_60734_() instanceof LiquidBlock liquid ? liquid.fluid().m_76145_() : Fluids.f_76191_.m_76145_();
	}

	public SoundType m_60827_() {
		return f_61112_.f_60439_.soundType;
	}

	public SoundType getSoundType() {
		return m_60827_();
	}

	public BlockState m_60717_(Rotation rotation) {
		return f_61112_.m_6843_(this, rotation);
	}
}
