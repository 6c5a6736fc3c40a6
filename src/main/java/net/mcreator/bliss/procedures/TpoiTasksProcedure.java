/*
 * Answers server chat messages on behalf of the first nearby living entity whose m_6095_ string
 * contains "to_the_point", and stores task flags in that entity's persistent data. Chat arrives
 * through onChat; the public execute(Entity) overload passes no event, so the message stays empty
 * and the call does nothing.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TpoiTasksProcedure {
	@SubscribeEvent
	public static void onChat(ServerChatEvent event) {
		execute(event, event.getPlayer());
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if ((entity.m_6084_())) {
			// Stays empty unless a ServerChatEvent is given, which makes the check below end the
			// call.
			String message = "";
			if (event instanceof ServerChatEvent) {
				// Case and outer spaces are dropped, so " Get Wood " matches "get wood".
				message = ((ServerChatEvent) event).getMessage().getString().toLowerCase().trim();
			}
			if (!message.isEmpty() && entity instanceof Player player) {
				// Buscamos al primer Tpoi en el area de escucha
				for (Entity tpoi : player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82400_(32))) {
					// Only the first matching entity gets a reply and flag changes.
					if (tpoi.m_6095_().toString().contains("to_the_point")) {

						if (message.equals("hello")) {
							player.m_5661_(Component.m_237113_("<ToThePoint> What shall i do today?"), false);
							tpoi.getPersistentData().m_128379_("follow_player", true);
						}

						else if (message.equals("get wood")) {
							tpoi.getPersistentData().m_128379_("get_wood_task", true); // Ahora si, activamos el Task
							// "get wood" clears follow_player, which "hello" sets, so the two
							// commands leave opposite follow states.
							tpoi.getPersistentData().m_128379_("follow_player", false);
							player.m_5661_(Component.m_237113_("<ToThePoint> Searching for wood..."), false);
						}

						else {
							player.m_5661_(Component.m_237113_("<ToThePoint> Sorry but i do not know that feature yet."), false);
						}
						return; // Paramos de buscar tras encontrar al Tpoi
					}
				}
			}
		}
	}
}
