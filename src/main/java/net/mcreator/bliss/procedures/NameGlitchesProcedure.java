/*
 * Counts down a per-player timer kept in persistent data. While the timer runs, each stack in the
 * first 36 inventory slots that passes both checks gets a new name made of a formatting-code
 * prefix followed by its current name. When the timer reaches zero, those stacks are reset and the
 * timer key is deleted.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class NameGlitchesProcedure {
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
		if (entity == null) {
			return;
		}
		if (entity.m_6084_() && entity instanceof Player player) {
			CompoundTag pData = player.getPersistentData();

			// With no key, nothing happens. Example: a timer of 3 gives renaming ticks at 3, 2 and
			// 1. At 0 the reset branch runs once and removes the key, so it stops there. A
			// negative value goes straight to the reset.
			if (pData.m_128441_("DefigurationTimer")) {
				double timer = pData.m_128459_("DefigurationTimer");
				if (timer > 0) {
					pData.m_128347_("DefigurationTimer", timer - 1);

					// Inventario
					for (int i = 0; i < 36; i++) {
						ItemStack stack = player.m_150109_().m_8020_(i);
						if (!stack.m_41619_() && !stack.m_41788_()) {
							stack.m_41714_(Component.m_237113_("§k").m_7220_(stack.m_41786_()));
						}
					}
				} else {
					// Inventario
					for (int i = 0; i < 36; i++) {
						ItemStack stack = player.m_150109_().m_8020_(i);
						if (!stack.m_41619_()) {
							stack.m_41787_();
						}
					}

					// Fin
					pData.m_128473_("DefigurationTimer");
				}
			}
		}
	}

}
