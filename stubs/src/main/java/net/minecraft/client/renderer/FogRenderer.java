// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class FogRenderer {
	/** The fog colour of a clear day, before the dimension's effects. */
	private static final Vec3 DAY_FOG = new Vec3(0.75, 0.85, 1.0);

	/** The fog colour: the day's, through the level's dimension effects at the sun's height, then what the mod makes of it. */
	public static void setupColor(Camera camera, float partialTick, ClientLevel level) {
		// Fixed start colour here; Minecraft samples the biome fog around the camera and blends in
		// rain, thunder, water and sunrise.
		Vec3 colour = DAY_FOG;
		DimensionSpecialEffects effects = level.effects();
		if (effects != null)
			colour = effects.m_5927_(colour, Mth.m_14036_(Mth.m_14089_(level.m_46942_(partialTick) * 6.2831855F) * 2 + 0.5F, 0, 1));
		ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(camera, partialTick, (float) colour.x, (float) colour.y, (float) colour.z);
		MinecraftForge.EVENT_BUS.post(event);
		RenderSystem.setShaderFogColor(event.getRed(), event.getGreen(), event.getBlue());
	}

	/** The fog's distances: the render distance, halved where the dimension is foggy; the mod's distances when it cancels the event. */
	public static void setupFog(Camera camera, FogMode mode, float renderDistance, boolean foggy, float partialTick) {
		float far = foggy ? renderDistance / 2 : renderDistance;
		ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, camera.m_167685_(), camera, partialTick, far * 0.75F, far);
		boolean changed = MinecraftForge.EVENT_BUS.post(event);
		RenderSystem.setShaderFogStart(changed ? event.getNearPlaneDistance() : far * 0.75F);
		RenderSystem.setShaderFogEnd(changed ? event.getFarPlaneDistance() : far);
	}

	public enum FogMode {
		FOG_TERRAIN
	}
}
