/*
 * Registers client sky effects for two dimensions: Beanland keeps its normal sky but has its fog
 * and lightmap pushed toward red, while the maze has no sky, a fixed dark red fog and a stronger
 * red lightmap. Both turn off the fog-at-position check and use no clouds height.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/** Client sky and lighting effects for Beanland and its maze. */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BeanlandMazeClient {
	@SubscribeEvent
	public static void registerBeanlandMazeEffects(RegisterDimensionSpecialEffectsEvent event) {
		// These ids must match the dimension ids for the effects to apply; the first equals
		// BeanlandMaze.GEN_ID.
		event.register(new ResourceLocation("bliss", "beanland_maze"), new Red());
		event.register(new ResourceLocation("bliss", "beanland"), new RedSky());
	}

	/** Beanland: normal sky, with red-shifted fog and lightmap. */
	static class RedSky extends DimensionSpecialEffects {
		RedSky() {
			super(Float.NaN, true, DimensionSpecialEffects.SkyType.NORMAL, false, false);
		}

		@Override
		public Vec3 m_5927_(Vec3 colour, float brightness) {
			// Red keeps 90% plus 0.04, green and blue drop to 15%: fog (0.5, 0.5, 0.5) becomes
			// (0.49, 0.075, 0.075).
			return new Vec3(colour.f_82479_ * 0.9 + 0.04, colour.f_82480_ * 0.15, colour.f_82481_ * 0.15);
		}

		@Override
		public boolean m_5781_(int x, int z) {
			return false;
		}

		@Override
		public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker, float skyLight,
				int pixelX, int pixelY, Vector3f colors) { // red grade of the lightmap
			// Red is boosted and capped at 1; white (1,1,1) becomes (1, 0.24, 0.2).
			float red = Math.min(1f, colors.x() * 1.1f + 0.02f);
			colors.set(red, colors.y() * 0.24f, colors.z() * 0.2f);
		}
	}

	/** The maze: no sky, a fixed dark red fog and a red lightmap. */
	static class Red extends DimensionSpecialEffects {
		Red() {
			super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, false, false);
		}

		@Override
		public Vec3 m_5927_(Vec3 colour, float brightness) {
			// Ignores the incoming colour and brightness, so the fog stays one colour at any time
			// of day.
			return new Vec3(0.09, 0.0, 0.005);
		}

		@Override
		public boolean m_5781_(int x, int z) {
			return false;
		}

		@Override
		public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker, float skyLight,
				int pixelX, int pixelY, Vector3f colors) { // red grade of the lightmap
			// A grey of 0.5 becomes (0.555, 0.1, 0.08); full white becomes (1, 0.2, 0.16).
			float red = Math.min(1f, colors.x() * 1.08f + 0.015f);
			colors.set(red, colors.y() * 0.2f, colors.z() * 0.16f);
		}
	}

}
