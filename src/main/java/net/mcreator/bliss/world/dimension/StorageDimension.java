/*
 * Gives the bliss:storage dimension its client render effects and runs
 * StoragePlayerEntersDimensionProcedure when a player arrives there. The nested class registers
 * the effects on the mod bus on the client only. The outer class handles dimension changes on the
 * game bus.
 */
package net.mcreator.bliss.world.dimension;

import net.mcreator.bliss.procedures.StoragePlayerEntersDimensionProcedure;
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
public class StorageDimension {
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class StorageSpecialEffectsHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
			// NaN cloud level, ground present, no sky type, and the last two flags off.
			DimensionSpecialEffects customEffect = new DimensionSpecialEffects(Float.NaN, true, DimensionSpecialEffects.SkyType.NONE, false, false) {
				// Returns (0.8, 0.4, 0) whatever color and sunHeight are passed in.
				@Override
				public Vec3 m_5927_(Vec3 color, float sunHeight) {
					return new Vec3(0.8, 0.4, 0);
				}

				// False for every x and y.
				@Override
				public boolean m_5781_(int x, int y) {
					return false;
				}
			};
			// This id has to match the effects id named by the dimension type.
			event.register(new ResourceLocation("bliss:storage"), customEffect);
		}
	}
	@SubscribeEvent
	public static void onPlayerChangedDimensionEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
		Entity entity = event.getEntity();
		entity.m_9236_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// Only arrivals in bliss:storage run the procedure; leaving it or going elsewhere does
		// nothing.
		if (event.getTo() == ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:storage"))) {
			StoragePlayerEntersDimensionProcedure.execute(entity);
		}
	}
}
