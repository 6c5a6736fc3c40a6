// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WrittenBookItem extends Item {
	public WrittenBookItem(Item.Properties properties) {
		super(properties);
	}

	/** Opens the book to the player: its client shows the book's screen. */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		if (player instanceof ServerPlayer reader)
			reader.openItemGui();
		// Always SUCCESS; Minecraft resolves the book's text first and gives side-dependent
		// success.
		return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_21120_(hand));
	}
}
