// Stand-in for Forge 47 (net.minecraftforge.client.event), written for the bliss mod; not the real library.
package net.minecraftforge.client.event;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
	public static class Block extends RegisterColorHandlersEvent {
		/**
		 * Empty body: the color handler is dropped here, while Forge registers it for the given
		 * blocks.
		 */
		public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) {
		}
	}

	public static class Item extends RegisterColorHandlersEvent {
		/**
		 * Empty body: the color handler is dropped here, while Forge registers it for the given
		 * items.
		 */
		public void register(ItemColor itemColor, ItemLike... items) {
		}
	}
}
