/*
 * Client side of the red fog. fog sets a countdown, and each unpaused client tick lowers it. While
 * it runs, the two fog events pull the far plane in and tint the fog red, easing both back over
 * the last FOG_FADE ticks.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class TallEyesClient {
	static int left;
	static int total;

	static void fog(int ticks) {
		// A FOG of 200 gives left = 260: 200 ticks at full strength, then 60 ticks of lifting.
		left = total = ticks + TallEyes.FOG_FADE;
	}

	@SubscribeEvent
	public static void onTallEyesFogTick(TickEvent.ClientTickEvent event) {
		if (event.phase == TickEvent.Phase.END && left > 0 && !Minecraft.m_91087_().m_91104_())
			left--;
	}

	/** how far the fog has lifted: 0 = thickest, 1 = gone */
	static float lift() {
		// Worked: left = 30 gives 1 - 30/60 = 0.5.
		return left > TallEyes.FOG_FADE ? 0.0f : 1.0f - left / (float) TallEyes.FOG_FADE;
	}

	@SubscribeEvent
	public static void onTallEyesFog(ViewportEvent.RenderFog event) {
		if (left <= 0) return;
		// Squaring makes the view open slowly at first. At lift 0.5, the far plane is 2.5 plus a
		// quarter of the way to the normal distance.
		float far = Mth.m_14179_(lift() * lift(), 2.5f, event.getFarPlaneDistance());
		event.setNearPlaneDistance(0.0f);
		event.setFarPlaneDistance(far);
		event.setCanceled(true); // apply the changed fog distances
	}

	@SubscribeEvent
	public static void onTallEyesFogColor(ViewportEvent.ComputeFogColor event) {
		if (left <= 0) return;
		// k goes from 1 to 0, blending the fog from the red target colour back to the colour
		// computed without it.
		float k = 1.0f - lift();
		event.setRed(Mth.m_14179_(k, event.getRed(), 0.55f));
		event.setGreen(Mth.m_14179_(k, event.getGreen(), 0.02f));
		event.setBlue(Mth.m_14179_(k, event.getBlue(), 0.03f));
	}
}
