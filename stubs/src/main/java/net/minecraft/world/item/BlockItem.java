// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	public Block m_40614_() {
		return block;
	}

	/** Places the block as the player faces, then posts Forge's place event; a cancelled place puts back what was there. */
	public InteractionResult place(Player player, BlockPos pos, ItemStack stack) {
		Level level = player.m_9236_();
		// The state comes only from the player's facing here; the game's placing context also
		// carries the clicked face, the hit point and the held item.
		BlockState state = block.m_5573_(new BlockPlaceContext(Direction.m_122364_(player.m_146908_())));
		if (state == null)
			return InteractionResult.FAIL;
		BlockSnapshot snapshot = new BlockSnapshot(level, pos, level.m_8055_(pos));
		Map<BlockPos, BlockState> around = new HashMap<>();
		for (Direction d : Direction.values())
			around.put(pos.m_121945_(d), level.m_8055_(pos.m_121945_(d)));
		placeBlock(level, pos, state);
		block.m_6402_(level, pos, state, player, stack);
		if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, level.m_8055_(pos.m_7495_()), player))) {
			level.m_7731_(pos, snapshot.getReplacedBlock(), 3);
			around.forEach((at, before) -> {
				if (level.m_8055_(at) != before)
					level.m_7731_(at, before, 3);
			});
			return InteractionResult.FAIL;
		}
		if (!player.m_150110_().f_35937_)
			stack.m_41774_(1);
		return InteractionResult.SUCCESS;
	}

	protected void placeBlock(Level level, BlockPos pos, BlockState state) {
		level.m_7731_(pos, state, 11);
	}
}
