/*
 * Gives the bliss:glass_bridges dimension its client render effects and runs
 * GlassBridgesPlayerEntersDimensionProcedure when a player arrives there. The nested class listens
 * on the mod bus, where RegisterDimensionSpecialEffectsEvent fires on the client. The outer class
 * listens on the game bus for dimension changes.
 */
package net.mcreator.bliss.world.dimension;

import net.mcreator.bliss.procedures.GlassBridgesPlayerEntersDimensionProcedure;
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
public class GlassBridgesDimension {
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class GlassBridgesSpecialEffectsHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
			// NaN cloud level, ground present, no sky type, and the last two flags off.
			DimensionSpecialEffects customEffect = new DimensionSpecialEffects(Float.NaN, true, DimensionSpecialEffects.SkyType.NONE, false, false) {
				// Returns (0, 0, 0.8) whatever color and sunHeight are passed in.
				@Override
				public Vec3 m_5927_(Vec3 color, float sunHeight) {
					return new Vec3(0, 0, 0.8);
				}

				// True for every x and y.
				@Override
				public boolean m_5781_(int x, int y) {
					return true;
				}
			};
			// This id has to match the effects id named by the dimension type for these effects to
			// be used.
			event.register(new ResourceLocation("bliss:glass_bridges"), customEffect);
		}
	}
	@SubscribeEvent
	public static void onPlayerChangedDimensionEvent(PlayerEvent.PlayerChangedDimensionEvent event) {
		Entity entity = event.getEntity();
		entity.m_9236_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		// Only a move whose destination key matches bliss:glass_bridges runs the procedure;
		// leaving the dimension or going anywhere else does nothing.
		if (event.getTo() == ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:glass_bridges"))) {
			GlassBridgesPlayerEntersDimensionProcedure.execute(entity);
		}
	}
}
