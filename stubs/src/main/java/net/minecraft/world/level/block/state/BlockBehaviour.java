// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.state), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class BlockBehaviour {
	protected final BlockBehaviour.Properties f_60439_;

	public BlockBehaviour(BlockBehaviour.Properties properties) {
		this.f_60439_ = properties;
	}

	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
	}

	/** How high the block's collision box stands in its space: full, or none for a block without collision. */
	public double collisionHeight(BlockState state) {
		return f_60439_.hasCollision ? 1 : 0;
	}

	/** A tick's mining progress: the player's speed (-1 where Forge's break speed event is cancelled) / hardness / 30, or / 100 where the player can't harvest it; none where unbreakable. */
	public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		float hardness = state.m_60800_(level, pos);
		return hardness < 0 ? 0 : ForgeEventFactory.getBreakSpeed(player, state, player.m_36281_(state), pos) / hardness / (player.m_36298_(state) ? 30 : 100);
	}

	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		return 0;
	}

	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
	}

	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
	}

	public static class Properties {
		float destroyTime;
		boolean hasCollision = true;
		boolean replaceable;
		boolean requiresCorrectTool;
		SoundType soundType = SoundType.f_56742_;

		public static Properties m_284310_() {
			return new Properties();
		}

		public static Properties m_60926_(BlockBehaviour block) {
			Properties copy = new Properties();
			copy.destroyTime = block.f_60439_.destroyTime;
			copy.hasCollision = block.f_60439_.hasCollision;
			copy.replaceable = block.f_60439_.replaceable;
			copy.requiresCorrectTool = block.f_60439_.requiresCorrectTool;
			copy.soundType = block.f_60439_.soundType;
			return copy;
		}

		/**
		 * The map color is ignored, unlike the real Properties, which stores it.
		 */
		public Properties m_284180_(MapColor color) {
			return this;
		}

		public Properties m_60910_() {
			hasCollision = false;
			return this;
		}

		public Properties m_60955_() {
			return this;
		}

		/**
		 * Keeps only the destroy time and drops the explosion resistance, which the real
		 * Properties stores.
		 */
		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			return this;
		}

		public Properties m_60978_(float strength) {
			return m_60913_(strength, strength);
		}

		public Properties m_60918_(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		/**
		 * The light function is ignored, so no block emits light in this stub, unlike with the
		 * real Properties.
		 */
		public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
			return this;
		}

		public Properties m_60999_() {
			requiresCorrectTool = true;
			return this;
		}

		public Properties m_222994_() {
			return this;
		}

		/**
		 * The push reaction is ignored here, unlike the real Properties.
		 */
		public Properties m_278166_(PushReaction reaction) {
			return this;
		}

		public Properties m_278788_() {
			replaceable = true;
			return this;
		}

		public Properties m_280170_() {
			return this;
		}

		/**
		 * The instrument is ignored here, unlike the real Properties.
		 */
		public Properties m_280658_(NoteBlockInstrument instrument) {
			return this;
		}
	}
}
