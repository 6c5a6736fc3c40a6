package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side visuals of the Red effects: the red fog and screen tint
 * while Perfect is active, and frozen input plus a red overlay under
 * Red Stop.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class RedClient {
    /**
     * Counted per GUI frame in redScreen rather than per game tick. It returns to 0 on any frame
     * without Perfect.
     */
    private static int perfectFrames;
    private static boolean perfect;

    public static boolean perfect() { return perfect; }

    // track whether the local player has Perfect; reload world rendering on change
    @SubscribeEvent
    public static void perfectTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        boolean now = mc.f_91074_ != null && CorruptionContent.has(mc.f_91074_, RedContent.PERFECT);
        if (now != perfect) {
            perfect = now;
            // The flag changes even when no level is loaded; the reload waits for both the
            // renderer and the level.
            if (mc.f_91060_ != null && mc.f_91073_ != null) mc.f_91060_.m_109818_();
        }
    }

    // blend factor ramping from 0 to 1 over 100 counted steps of Perfect
    private static float blood(float partial) {
        // For example, 40 frames plus a partial tick of 0.5 gives 0.405. The value is clamped, so
        // it stays at 1 from frame 100 on.
        return Mth.m_14036_((perfectFrames + partial) / 100.0F, 0f, 1f);
    }

    /**
     * Red Stop: all movement input is zeroed.
     */
    @SubscribeEvent
    public static void stopped(MovementInputUpdateEvent event) {
        if (!CorruptionContent.has(event.getEntity(), RedContent.RED_STOP)) return;
        Input input = event.getInput();
        // Both axes are zeroed and every input flag is cleared, so no movement of any kind
        // survives Red Stop.
        input.f_108567_ = 0;
        input.f_108566_ = 0;
        input.f_108571_ = false;
        input.f_108570_ = false;
        input.f_108569_ = false;
        input.f_108568_ = false;
        input.f_108572_ = false;
    }

    @SubscribeEvent
    public static void redFogColor(ViewportEvent.ComputeFogColor event) {
        // Only in open air; water, lava and other fog types keep their colour. The colour blends
        // toward (0.45, 0.02, 0.02).
        if (!perfect() || event.getCamera().m_167685_() != FogType.NONE) return;
        float t = blood((float) event.getPartialTick());
        event.setRed   (Mth.m_14179_(t, event.getRed(),   0.45f));
        event.setGreen (Mth.m_14179_(t, event.getGreen(), 0.02f));
        event.setBlue  (Mth.m_14179_(t, event.getBlue(),  0.02f));
    }

    // under Perfect the terrain fog closes in to at most 96 blocks
    @SubscribeEvent
    public static void redFog(ViewportEvent.RenderFog event) {
        if (!perfect() || event.getType() != FogType.NONE
                || event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) return;
        float t = blood((float) event.getPartialTick());
        // A far plane already under 96 stays as it is. With t = 0.5, a distance of 192 becomes
        // 144.
        float far = Math.min(event.getFarPlaneDistance(), 96.0F);
        event.setFarPlaneDistance(Mth.m_14179_(t, event.getFarPlaneDistance(), far));
        // Forge applies a changed fog distance only when the event is cancelled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void redScreen(RenderGuiEvent.Post event) {
        GuiGraphics g = event.getGuiGraphics();
        if (perfect()) {
            perfectFrames++;
            float t = blood(event.getPartialTick());
            // pulsing over the permanent tint: strongest mid-blend, settling
            // toward a dark red that never leaves
            float pulse = (1.0F - t) * t * 4.0F;
            // The pulse is 0 at t = 0 and t = 1 and reaches 1 at t = 0.5. Alpha therefore runs
            // from 56 up to 87 and back to 56.
            int a = (int) ((0.22F + 0.50F * pulse * 0.25F) * 255.0F);
            g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), (a << 24) | 0x8A0000);
        } else {
            perfectFrames = 0;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Drawn after the Perfect tint, so both can stack on the same frame.
        if (player == null || !CorruptionContent.has(player, RedContent.RED_STOP)) return;

        // 0x55 is 85 of 255, about one third opacity.
        int alpha = 0x55 << 24; // flat translucent stain: you cannot move
        g.m_280509_(0, 0, g.m_280182_(), g.m_280206_(), alpha | 0x400000);
    }
}
