/*
 * A player tick listener occasionally gives a player in the bliss:doors dimension a written note
 * and a blood drop. The Forge handler runs only at the END phase and shares its logic with a
 * public entry point that passes no event.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RandomtickbookProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && (entity.m_9236_().m_46472_().m_135782_().toString()).equals("bliss:doors") && entity instanceof Player _player) {
			// tickCount must be a multiple of 80 and then a 1% roll must pass, so this averages
			// once per 8000 ticks.
			if (_player.f_19797_ % 80 == 0 && Math.random() < 0.01) {
				ItemStack _book = new ItemStack(Items.f_42615_);
				CompoundTag tag = _book.m_41784_();
				tag.m_128359_("title", "???"); 
				tag.m_128359_("author", "???"); 
				ListTag pages = new ListTag();
				// Page text is stored as serialized component JSON inside a string tag.
				pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_("the exit is behind one of them. trust. we will go back home. i promise."))));
				tag.m_128365_("pages", pages);
				ItemStack _bloodDrop = new ItemStack(BlissModItems.BLOOD_DROP.get());
				// The sound plays only when the book fits. A book that does not fit is not
				// dropped, whereas the blood drop falls back to being dropped at the player.
				if (_player.m_150109_().m_36054_(_book)) {
					_player.m_9236_().m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5f, 0.5f);
				}
				if (!_player.m_150109_().m_36054_(_bloodDrop)) {
					_player.m_36176_(_bloodDrop, false);
				}
			}
		}
	}
}
