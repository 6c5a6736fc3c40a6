/*
 * Epic-rarity music disc, one per stack, that plays the bliss:weird_trumpets sound. The sound is
 * looked up in the Forge sound registry only when the supplier is called.
 */
package net.mcreator.bliss.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class WeirdTrumpetsItem extends RecordItem {
	public WeirdTrumpetsItem() {
		// Following RecordItem's parameters, 15 is the comparator output and 4192 the length in
		// ticks, which is 209.6 seconds at 20 ticks per second.
		super(15,
				() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("bliss:weird_trumpets")),
				new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC), 4192);
	}
}
