/*
 * Whenever a player changes dimension, Forge calls this subscriber's static handler. The handler
 * forwards the player entity to HellPlayerEntersDimensionProcedure if the player arrived in
 * bliss:hell, and does nothing for any other destination.
 */
package net.mcreator.bliss.world.dimension;

import net.mcreator.bliss.procedures.HellPlayerEntersDimensionProcedure;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class HellDimension {
	@SubscribeEvent
	public static void onPlayerChangedDimensionEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
		Entity entity = event.getEntity();
		entity.m_9236_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// The key built here is the interned instance that ResourceKey.create returns, which is
		// why the identity test with == matches.
		if (event.getTo() == ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:hell"))) {
			HellPlayerEntersDimensionProcedure.execute(entity);
		}
	}
}
