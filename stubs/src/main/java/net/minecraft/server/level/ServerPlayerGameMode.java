// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameType = GameType.SURVIVAL;
	/** The block being mined (null when none), as it was when mining started, and its progress: it breaks at 1. */
	private BlockPos miningPos;
	private BlockState miningState;
	private Level miningLevel;
	private float progress;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType m_9290_() {
		return gameType;
	}

	public GameType getGameModeForPlayer() {
		return m_9290_();
	}

	/**
	 * Only one ability field is set here and no Forge game-mode event is posted, while Minecraft
	 * updates all of the mode's abilities.
	 */
	public boolean m_143473_(GameType type) {
		if (type == gameType)
			return false;
		gameType = type;
		player.m_150110_().f_35937_ = type == GameType.CREATIVE;
		return true;
	}

	/** The held item used in the air; what the item's use returns takes its place in the hand. */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (stack.m_41619_())
			return InteractionResult.PASS;
		InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
		if (result.m_19095_() != stack)
			player.m_21008_(hand, result.m_19095_());
		return result.m_19089_();
	}

	/** A right click on a block: Forge's event first, then the block's use, then, where the block passes, a held spawn egg's. */
	public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
		if (MinecraftForge.EVENT_BUS.post(event))
			return event.getCancellationResult();
		Level level = player.m_9236_();
		BlockState state = level.m_8055_(pos);
		InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, hand, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		ItemStack stack = player.m_21120_(hand);
		// Only a spawn egg's use follows a block that passes here, while Minecraft falls back to
		// any held item's use.
		return result == InteractionResult.PASS && stack.m_41720_() instanceof ForgeSpawnEggItem egg ? egg.useOn(player, pos, stack) : result;
	}

	/** The held block item placed at the position. */
	public InteractionResult place(InteractionHand hand, BlockPos pos) {
		ItemStack stack = player.m_21120_(hand);
		return stack.m_41720_() instanceof BlockItem item ? item.place(player, pos, stack) : InteractionResult.PASS;
	}

	/** The player starts mining the block, in reach: creative breaks it at once, otherwise the first tick of mining comes now. */
	public void startMining(BlockPos pos) {
		stopMining();
		Level level = player.m_9236_();
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_() || !inReach(pos))
			report("not broken", pos);
		else if (player.m_7500_())
			report(destroyBlock(pos) ? "broken" : "not broken", pos);
		else {
			miningPos = pos;
			miningState = state;
			miningLevel = level;
			progress = 0;
			mine();
			if (miningPos != null)
				report("started mining", pos);
		}
	}

	/** Each server tick, from the player's: mining goes on while the block stays as it was, in reach, in the player's level, and the player lives. */
	public void tick() {
		if (miningPos == null)
			return;
		if (player.m_6084_() && player.m_9236_() == miningLevel && miningLevel.m_8055_(miningPos) == miningState && inReach(miningPos))
			mine();
		else
			stopMining();
	}

	private void stopMining() {
		if (miningPos != null)
			report("stopped mining", miningPos);
		miningPos = null;
	}

	/** One tick of mining: the block's progress added; at 1 the block breaks. */
	private void mine() {
		progress += miningState.m_60625_(player, miningLevel, miningPos);
		if (progress >= 1) {
			BlockPos pos = miningPos;
			miningPos = null;
			report(destroyBlock(pos) ? "broken" : "not broken", pos);
		}
	}

	/** The server's reach: six blocks from the player's eyes to the block's centre. */
	private boolean inReach(BlockPos pos) {
		return player.m_146892_().m_82557_(Vec3.m_82512_(pos)) <= 36;
	}

	private void report(String what, BlockPos pos) {
		player.messageSink.accept(what + " " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
	}

	/** The block broken: Forge's break event, then the block removed unless cancelled. */
	public boolean destroyBlock(BlockPos pos) {
		Level level = player.m_9236_();
		BlockState state = level.m_8055_(pos);
		// The block is only removed here, with no drops, tool wear or harvest check, while
		// Minecraft also runs the block's break and drop logic.
		return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)) && level.m_7471_(pos, false);
	}
}
