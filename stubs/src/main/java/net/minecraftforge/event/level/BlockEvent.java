// Stand-in for Forge 47 (net.minecraftforge.event.level), written for the bliss mod; not the real library.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	@Cancelable
	public static class BreakEvent extends BlockEvent {
		private final Player player;

		public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}

	@Cancelable
	public static class EntityPlaceEvent extends BlockEvent {
		private final Entity entity;
		private final BlockSnapshot blockSnapshot;
		private final BlockState placedBlock;

		public EntityPlaceEvent(BlockSnapshot blockSnapshot, BlockState placedAgainst, Entity entity) {
			// Here getState() gives placedAgainst, unlike Forge, where getState() gives the placed
			// block and placedAgainst comes from getPlacedAgainst().
			super(blockSnapshot.getLevel(), blockSnapshot.getPos(), placedAgainst);
			this.entity = entity;
			this.blockSnapshot = blockSnapshot;
			this.placedBlock = blockSnapshot.getCurrentBlock();
		}

		public Entity getEntity() {
			return entity;
		}

		public BlockSnapshot getBlockSnapshot() {
			return blockSnapshot;
		}

		public BlockState getPlacedBlock() {
			return placedBlock;
		}
	}

	@Cancelable
	public static class PortalSpawnEvent extends BlockEvent {
		public PortalSpawnEvent(LevelAccessor level, BlockPos pos, BlockState state) {
			super(level, pos, state);
		}
	}
}
