/*
 * Gives the bliss:maze_dimension dimension its client render effects and runs
 * MazeDimensionPlayerEntersDimensionProcedure when a player arrives there. The nested class
 * registers the effects on the mod bus on the client only. The outer class handles dimension
 * changes on the game bus.
 */
package net.mcreator.bliss.world.dimension;

import net.mcreator.bliss.procedures.MazeDimensionPlayerEntersDimensionProcedure;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MazeDimensionDimension {
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class MazeDimensionSpecialEffectsHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
			// Cloud level 192, ground present, NORMAL sky type, and the last two flags off.
			DimensionSpecialEffects customEffect = new DimensionSpecialEffects(192.0F, true, DimensionSpecialEffects.SkyType.NORMAL, false, false) {
				// Passes the incoming color through unchanged and ignores sunHeight, unlike the
				// fixed vectors the other dimensions return.
				@Override
				public Vec3 m_5927_(Vec3 color, float sunHeight) {
					return color;
				}

				// False for every x and y.
				@Override
				public boolean m_5781_(int x, int y) {
					return false;
				}
			};
			// This id has to match the effects id named by the dimension type.
			event.register(new ResourceLocation("bliss:maze_dimension"), customEffect);
		}
	}
	@SubscribeEvent
	public static void onPlayerChangedDimensionEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
		Entity entity = event.getEntity();
		entity.m_9236_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// Only arrivals in bliss:maze_dimension run the procedure; every other change of dimension
		// is ignored.
		if (event.getTo() == ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:maze_dimension"))) {
			MazeDimensionPlayerEntersDimensionProcedure.execute(entity);
		}
	}
}
