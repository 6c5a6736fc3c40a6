package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Everything that makes the blue overworld blue: the dimension effects (sky colour),
 * the block colour tint for foliage and water, and the camera fog itself.
 */
public class BlueOverworldEffects
{
	// fog and sky colour of the blue overworld
	private static final float FOG_R = 0.06F;
	/**
	 * These channels colour both the sky (Setup) and the camera fog (Fog.color).
	 */
	private static final float FOG_G = 0.20F;
	private static final float FOG_B = 0.80F;
	/**
	 * This is only a cap. A shorter render distance still wins in density.
	 */
	private static final float FOG_DISTANCE = 40; // fog end distance in blocks

	/** Tints used inside the blue overworld */
	private static final int WATER_COLOR = 0x1030D8;

	private static final int PLANT_COLOR = 0x2346C8;

	private static boolean inBlue()
	{
		ClientLevel level = Minecraft.m_91087_().f_91073_;

		return level != null && level.m_46472_() == BlueContent.BLUE_OVERWORLD;
	}

	/** Mod-bus setup: SPECIAL EFFECTS */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class Setup
	{
		@SubscribeEvent
		public static void effects(RegisterDimensionSpecialEffectsEvent event)
		{
			event.register(BlueContent.BLUE_OVERWORLD_ID,
				new DimensionSpecialEffects(192F, true, DimensionSpecialEffects.SkyType.NORMAL, false, false)
				{
					/** The class fog colour, dimmed by the sun height */
					@Override
					public Vec3 m_5927_(Vec3 color, float sunHeight)
					{
						// At sunHeight 0 the factors are (0.06, 0.06, 0.09), so night keeps about
						// 6 % of the colour with blue slightly higher. At 1 the full colour shows.
						return new Vec3(FOG_R, FOG_G, FOG_B).m_82542_(
							sunHeight * 0.94F + 0.06F, sunHeight * 0.94F + 0.06F, sunHeight * 0.91F + 0.09F);
					}

					/** Foggy everywhere */
					@Override
					public boolean m_5781_(int x, int y)
					{
						// Returns true for every x and y.
						return true;
					}
				});
		}

		/** Tints for water, grass and foliage */
		@SubscribeEvent
		public static void colors(RegisterColorHandlersEvent.Block event)
		{
			// RedClient.perfect() overrides the blue tint. Outside the blue overworld the biome
			// colour is used. With no level or position, water gets -1 while grass and foliage get
			// their default colours.
			event.register((state, level, pos, tint) ->

			RedClient.perfect() ? 0x6A0000 :
				inBlue() ? WATER_COLOR :
					level != null && pos != null ? BiomeColors.m_108811_(level, pos) : -1,
				Blocks.f_49990_, Blocks.f_50628_, Blocks.f_152476_);
			event.register((state, level, pos, tint) ->

			RedClient.perfect() ? 0x7A0505 :
				inBlue() ? PLANT_COLOR :
					level != null && pos != null ? BiomeColors.m_108793_(level, pos) : GrassColor.m_276205_(),
				Blocks.f_50440_, Blocks.f_50034_, Blocks.f_50035_, Blocks.f_50231_, Blocks.f_50130_);
			event.register((state, level, pos, tint) ->

			RedClient.perfect() ? 0x7A0505 :
				inBlue() ? PLANT_COLOR :
					level != null && pos != null ? BiomeColors.m_108804_(level, pos) : FoliageColor.m_46113_(),
				Blocks.f_50050_, Blocks.f_50053_, Blocks.f_50054_, Blocks.f_50055_, Blocks.f_220838_, Blocks.f_50191_);
		}
	}

	/** FORGE bus: FOG BLUE, FOG THICK */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class Fog
	{
		/** Blue fog colour that follows the daylight */
		@SubscribeEvent
		public static void color(ViewportEvent.ComputeFogColor event)
		{
			// Applies only when the camera is not inside a fluid or similar medium.
			if (inBlue() && event.getCamera().m_167685_() == FogType.NONE)
			{
				ClientLevel level = Minecraft.m_91087_().f_91073_;
				float time = level.m_46942_((float) event.getPartialTick());
				// At time 0: cos 1 gives 2.5, clamped to 1. At time 0.25 it is 0.5. At time 0.5:
				// cos -1 gives -1.5, clamped to 0. So light runs from 0.08 to 1.
				float sun = Mth.m_14036_(Mth.m_14089_(time * 6.2831855F) * 2 + 0.5F, 0, 1);
				float light = sun * 0.92F + 0.08F;

				event.setRed(FOG_R * light);
				event.setGreen(FOG_G * light);
				event.setBlue(FOG_B * light);
			}
		}

		/** Short terrain fog starting at the camera */
		@SubscribeEvent
		public static void density(ViewportEvent.RenderFog event)
		{
			if (inBlue() && event.getType() == FogType.NONE && event.getMode() == FogRenderer.FogMode.FOG_TERRAIN)
			{
				event.setNearPlaneDistance(0);
				event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), FOG_DISTANCE));
				// Forge applies the changed fog distances only when this event is cancelled.
				event.setCanceled(true);
			}
		}
	}
}
