/*
 * Gives each ToThePointEntity a fixed 1.2 by 3.6 hitbox and an eye height of 3.3 whenever its size
 * is recalculated.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.ToThePointEntity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ToThePointSize {

	@SubscribeEvent
	public static void onToThePointSize(EntityEvent.Size event) {
		if (event.getEntity() instanceof ToThePointEntity) {
			event.setNewSize(EntityDimensions.m_20395_(1.2f, 3.6f));
			event.setNewEyeHeight(3.3f);
		}
	}
}
