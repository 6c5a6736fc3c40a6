package net.mcreator.bliss.custom;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Client-side effects of corruption: camera shake, fog, frozen input, player
 * distortion, the fade-out overlay and the final quit.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class CorruptionClient {

    private static LocalPlayer player() {
        return Minecraft.m_91087_().f_91074_;
    }

    /** Collapse amplifier on the local player, -1 when absent or not yet synced. */
    private static int collapseLevel() {
        LocalPlayer player = player();
        if (player == null || !CorruptionContent.COLLAPSE.isPresent()) return -1;
        MobEffectInstance effect = player.m_21124_(CorruptionContent.COLLAPSE.get());
        return effect == null ? -1 : effect.m_19564_();
    }

    /**
     * Progress of the fading effect, 0..1, derived from its remaining duration;
     * -1 when the local player is not fading.
     */
    private static float fading(float partial) {
        LocalPlayer player = player();
        if (player == null || !CorruptionContent.FADING.isPresent()) return -1f;
        MobEffectInstance effect = player.m_21124_(CorruptionContent.FADING.get());
        if (effect == null) return -1f;
        // With FADING_TICKS = 2000, a remaining duration of 1500 and partial 0.5, this gives 500.5
        // / 2000 ≈ 0.25. The clamp stops a longer instance from going negative and being read as
        // "not fading".
        return Mth.m_14036_(
                (CorruptionContent.FADING_TICKS - effect.m_19557_() + partial)
                        / CorruptionContent.FADING_TICKS,
                0f, 1f);
    }

    private static boolean inRemnant() {
        LocalPlayer player = player();
        return player != null
                && player.m_9236_().m_46472_() == CorruptionContent.REMNANT;
    }

    // ---- camera shake -----------------------------------------------------

    @SubscribeEvent
    public static void shake(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = player();
        if (player == null) return;
        // The partial tick keeps the sine motion smooth between ticks.
        float time = player.f_19797_ + (float) event.getPartialTick();
        int level = collapseLevel();
        if (level >= 0) {
            // Fast and uneven: roll leads, pitch and yaw follow with small
            // random stutters on top.
            float power = (level + 1) * 0.35f;
            event.setRoll(event.getRoll()
                    + Mth.m_14031_(time * 1.9f) * power
                    + (player.m_217043_().m_188501_() - 0.5f) * power);
            event.setPitch(event.getPitch()
                    + (player.m_217043_().m_188501_() - 0.5f) * power * 0.6f);
            event.setYaw(event.getYaw()
                    + (player.m_217043_().m_188501_() - 0.5f) * power * 0.6f);
        }
        float fade = fading((float) event.getPartialTick());
        if (fade >= 0f) {
            // A slow roll that grows with the fade.
            event.setRoll(event.getRoll() + Mth.m_14031_(time * 0.05f) * 4f * fade);
        }
    }

    // ---- fog --------------------------------------------------------------

    @SubscribeEvent
    public static void fogColor(ViewportEvent.ComputeFogColor event) {
        if (event.getCamera().m_167685_() != FogType.NONE) return;
        int level = collapseLevel();
        float fade = fading((float) event.getPartialTick());
        // Fading tints the fog at a fixed strength; collapse scales with its level.
        float k = fade >= 0f ? 0.6f
                : level >= 0 ? (level + 1) / 5f
                : 0f;
        if (k <= 0f) return;
        event.setRed(Mth.m_14179_(k, event.getRed(), 0.08f));
        event.setGreen(Mth.m_14179_(k, event.getGreen(), 0.2f));
        event.setBlue(Mth.m_14179_(k, event.getBlue(), 0.85f));
    }

    @SubscribeEvent
    public static void fogDistance(ViewportEvent.RenderFog event) {
        // NONE = the camera is not inside a fluid. Only terrain fog in open air
        // is changed.
        if (event.getType() != FogType.NONE || event.getMode() != FogRenderer.FogMode.FOG_TERRAIN)
            return;

        float fade = fading((float) event.getPartialTick());
        int level = collapseLevel();
        float far;
        if (fade >= 0f)
            far = Mth.m_14179_(fade, 40f, 5f);
        else if (level >= 0)
            far = Mth.m_14179_((level + 1) / 5f, event.getFarPlaneDistance(), 20f);
        else if (inRemnant())
            // The remnant always gets a short, fixed fog.
            far = 72f;
        else
            return;

        event.setNearPlaneDistance(0f);
        // min means this handler only ever brings the fog closer and never pushes it further than
        // it already was.
        event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), far));
        // Forge applies the changed fog distances only when this event is cancelled.
        event.setCanceled(true);
    }

    // ---- frozen input -----------------------------------------------------

    /** While fading, every movement impulse and key flag is cleared. */
    @SubscribeEvent
    public static void freeze(MovementInputUpdateEvent event) {
        // The attribute modifier removes only speed. Clearing the input also drops the key flags.
        if (!CorruptionContent.has(event.getEntity(), CorruptionContent.FADING)) return;
        Input input = event.getInput();
        input.f_108567_ = 0f;
        input.f_108566_ = 0f;
        input.f_108571_ = false;
        input.f_108570_ = false;
        input.f_108569_ = false;
        input.f_108568_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    // ---- player distortion ------------------------------------------------

    /**
     * While fading, the local player's model is sheared, stretched and, on some
     * frames, shifted sideways. The strength grows with the fade. The pose pushed
     * here is popped in {@link #distortPost}.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void distortPre(RenderPlayerEvent.Pre event) {
        // At LOWEST priority this runs last, so a Pre cancelled by another handler never reaches
        // the push below.
        if (event.getEntity() != player()) return;
        float fade = fading(event.getPartialTick());
        if (fade < 0f) return;

        float frame = event.getEntity().f_19797_ + event.getPartialTick();
        float power = 0.35f + fade;
        var pose = event.getPoseStack();
        pose.m_85836_();

        // A shear driven by slowly drifting sine waves.
        Matrix4f shear = new Matrix4f();
        shear.m10(0.35f * Mth.m_14031_(frame * 0.21f) * power);
        shear.m12(0.2f * Mth.m_14031_(frame * 0.13f + 1f) * power);
        pose.m_252931_(shear);

        // Each axis pulses at its own rate.
        pose.m_85841_(
                1f - 0.18f * Mth.m_14031_(frame * 0.37f) * power,
                1f + 0.3f * Mth.m_14031_(frame * 0.3f) * power,
                1f + 0.12f * Mth.m_14031_(frame * 0.5f) * power);

        // On some ticks the model is offset by a seeded, discontinuous jump.
        long seed = (long) (frame / 2f) * 7919L;
        // The seed changes every two ticks, so each jump lasts two ticks. Both shifts are
        // unsigned, so the remainders stay non-negative even when the product overflows. About one
        // seed in seven passes, and each offset is -2..2 steps of 0.12 * power.
        if ((seed * 2654435761L >>> 9) % 7L == 0L) {
            pose.m_85837_(((seed >>> 4) % 5L - 2L) * 0.12f * power, 0d,
                    ((seed >>> 7) % 5L - 2L) * 0.12f * power);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void distortPost(RenderPlayerEvent.Post event) {
        // This condition must stay identical to the one in distortPre, or a push is left unpopped
        // or a pop has no matching push.
        if (event.getEntity() != player() || fading(event.getPartialTick()) < 0f) return;
        event.getPoseStack().m_85849_();
    }

    // ---- fade-out overlay -------------------------------------------------

    @SubscribeEvent
    public static void screen(RenderGuiEvent.Post event) {
        float fade = fading(event.getPartialTick());
        if (fade < 0f) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_();
        int h = g.m_280206_();

        // The screen darkens steadily as the fade progresses.
        float dark = Mth.m_14036_((fade - 0.1f) / 0.7f, 0f, 1f) * 0.75f;
        if (fade < 0.8f) {
            g.m_280509_(0, 0, w, h, ((int) (dark * 255f)) << 24);
            return;
        }

        if (fade < 0.92f) {
            // Two black bands close in on a slit; once it is thin enough a pale
            // line is drawn along it.
            float k = (fade - 0.8f) / 0.12f;
            // k runs 0..1 as the fade goes from 0.8 to 0.92, and the slit never gets thinner than
            // 2 pixels.
            int band = Math.max(2, (int) (h * (1f - k)));
            int top = (h - band) / 2;
            g.m_280509_(0, 0, w, top, 0xFF000000);
            g.m_280509_(0, top + band, w, h, 0xFF000000);
            g.m_280509_(0, top, w, top + band, ((int) (dark * 255f)) << 24);
            if (band <= 6)
                g.m_280509_(0, h / 2 - 1, w, h / 2 + 1, 0xFFDDE6FF);
            return;
        }

        // Full black, with the line shrinking towards the centre.
        g.m_280509_(0, 0, w, h, 0xFF000000);
        if (fade < 0.97f) {
            float k = (fade - 0.92f) / 0.05f;
            // The line shrinks from the full width to 2 pixels between fade 0.92 and 0.97. After
            // that only black remains.
            int half = Math.max(1, (int) (w / 2 * (1f - k)));
            g.m_280509_(w / 2 - half, h / 2 - 1, w / 2 + half, h / 2 + 1, 0xFFDDE6FF);
        }
    }

    // ---- quitting ---------------------------------------------------------

    private static boolean quitting;
    /** Save folder of the local world, erased once the client is back in the menus. */
    private static String pendingDelete;

    /**
     * When the fading effect is about to run out, the client leaves the world and
     * returns to the title screen. If the world was a local one, its save folder
     * is remembered and erased once no level and no integrated server remain.
     */
    @SubscribeEvent
    public static void quit(TickEvent.ClientTickEvent event) {
        // The END phase makes this run once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91073_ == null) {
            // In the menus: erase the remembered world.
            quitting = false;
            // Erasing waits until the integrated server is gone, so nothing still writes into the
            // folder.
            if (pendingDelete != null && mc.m_91092_() == null) {
                String id = pendingDelete;
                // It is cleared before the attempt, so a failed erase is logged once and not
                // retried every tick.
                pendingDelete = null;
                // try-with-resources releases the storage access even when erasing fails.
                try (LevelStorageSource.LevelStorageAccess access = mc.m_91392_().m_78260_(id)) {
                    access.m_78311_();
                    BlissMod.LOGGER.info("[Bliss] Blue: world '{}' erased", id);
                } catch (Exception e) {
                    BlissMod.LOGGER.error("[Bliss] Blue: could not erase world '{}'", id, e);
                }
            }
            return;
        }
        LocalPlayer player = mc.f_91074_;
        if (player == null || quitting) return;

        if (!CorruptionContent.FADING.isPresent()) return;
        MobEffectInstance fading = player.m_21124_(CorruptionContent.FADING.get());
        if (fading == null) return;
        // Four or fewer remaining ticks means a fade of at least 0.998, past the point where the
        // overlay is fully black.
        if (fading.m_19557_() > 4) return;
        // The save folder is read while the integrated server is still running.
        if (pendingDelete == null && mc.m_91092_() != null)
            pendingDelete = mc.m_91092_().m_129843_(LevelResource.f_78182_)
                    .normalize().getFileName().toString();

        // This blocks a second quit until the menus are reached, where it is reset.
        quitting = true;
        // Disconnect the same way the pause menu does, then show the title screen.
        boolean local = mc.m_91090_();
        mc.f_91073_.m_7462_();
        // A local world shows a blank message screen while it shuts down. A remote one disconnects
        // directly.
        if (local) mc.m_91320_(new GenericDirtMessageScreen(Component.m_237119_()));
        else mc.m_91399_();
        mc.m_91152_(new TitleScreen());
    }
}
