// Stand-in for Forge 47 (net.minecraftforge.common), written for the bliss mod; not the real library.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ForgeSpawnEggItem extends Item {
	private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

	/**
	 * The two colors are ignored in this stub, while Forge keeps them to tint the egg item.
	 */
	public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
		super(props);
		this.typeSupplier = type;
	}

	protected EntityType<?> getDefaultType() {
		return typeSupplier.get();
	}

	/** Used on a block: its mob comes to stand on top of it, spawned as from an egg; the egg is used up outside creative. */
	public InteractionResult useOn(Player player, BlockPos pos, ItemStack stack) {
		if (!(player.m_9236_() instanceof ServerLevel level) || !(getDefaultType().m_20615_(level) instanceof Mob mob))
			return InteractionResult.PASS;
		// Always the block above, unlike Minecraft, which spawns beside the clicked face, or
		// inside the clicked block when it has no collision shape.
		BlockPos at = pos.m_7494_();
		mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
		mob.m_6518_(level, level.m_6436_(at), MobSpawnType.SPAWN_EGG, null, null);
		level.m_7967_(mob);
		if (!player.m_150110_().f_35937_)
			stack.m_41774_(1);
		return InteractionResult.CONSUME;
	}
}
