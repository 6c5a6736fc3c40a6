/*
 * Subscribes to living-tick and entity-interact events. Ticks of ShyEntity instances and calls to
 * the two-argument execute both go to updateShy, the one shared entry point; its body, like the
 * interact handler's, is empty.
 */
package net.mcreator.bliss.procedures;

import java.util.Map;

import net.mcreator.bliss.entity.ShyEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ShyOnEntityTickUpdateProcedure {
	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		// Other living entities are ignored here.
		if (event.getEntity() instanceof ShyEntity shy)
			updateShy(shy, shy.m_9236_());
	}

	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
	}

	public static void execute() {}

	public static void execute(Entity entity, LevelAccessor world) {
		updateShy(entity, world);
	}

	public static void execute(Map<String, Object> dependencies) {}

	public static void updateShy(Entity entity, LevelAccessor world) {
	}
}
