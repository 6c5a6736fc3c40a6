/*
 * Client-side fog effect: fog sets a clamped target, each unpaused client tick eases the static
 * fog level toward it, and while that level is above zero the render hooks pull the fog planes
 * closer and darken the fog colour.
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
public class PitfallClient {

    static float target;
    static float fog;

    static void fog(float value) {
        target = Mth.m_14036_(value, 0f, 1f);
    }

    @SubscribeEvent
    public static void onPitfallClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().m_91104_()) return;
        // It closes 12% of the gap per tick when rising and 20% when falling; from 0 toward 1 it
        // gives 0.12 and then 0.2256.
        fog += (target - fog) * (target > fog ? 0.12f : 0.2f);
        // Snapping to zero ends the easing tail, since the level only approaches the target
        // otherwise, and it is what lets the render hooks stop.
        if (fog < 0.005f && target == 0f) fog = 0f;
    }

    @SubscribeEvent
    public static void onPitfallFog(ViewportEvent.RenderFog event) {
        if (fog <= 0f) return;
        // At fog 1 the far plane becomes 0.6, and at 0.5 with a far plane of 200 it becomes 100.3;
        // min keeps an already closer plane, and cancelling is how Forge applies the edited
        // distances.
        float far = Mth.m_14179_(fog, event.getFarPlaneDistance(), 0.6f);
        event.setNearPlaneDistance(Mth.m_14179_(fog, event.getNearPlaneDistance(), 0f));
        event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), far));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPitfallFogColor(ViewportEvent.ComputeFogColor event) {
        if (fog <= 0f) return;
        // Darkness reaches full once fog is about 0.67, blending each channel toward black.
        float dark = Mth.m_14036_(fog * 1.5f, 0f, 1f);
        event.setRed(Mth.m_14179_(dark, event.getRed(), 0f));
        event.setGreen(Mth.m_14179_(dark, event.getGreen(), 0f));
        event.setBlue(Mth.m_14179_(dark, event.getBlue(), 0f));
    }
}
