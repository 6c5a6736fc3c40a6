/*
 * Rarely sends a fixed system message to a living server player in the bliss:library dimension.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class RandomLibTalkProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			if (entity instanceof ServerPlayer _sp && (entity.m_9236_().m_46472_().m_135782_().toString()).equals("bliss:library")) {
				// The chance is 1 in 1200 per call, and only the else branch acts.
				if (!((Math.random()) < 0.0008333333333333334)) {
				} else {
					_sp.m_213846_(Component.m_237113_("\u00a77And now, all that follows is true, \u00a7f\u00a7k\u00a7fLoid"));
				}
			}
		}
	}
}
