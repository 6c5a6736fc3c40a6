package net.mcreator.bliss.custom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.lang.reflect.Method;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.joml.Matrix4f;

/**
 * Client-side presentation: the greyscale filter of the First World, and the Crash Site's
 * sky effects and planet billboard.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class NewSoulsClient {

    static final ResourceLocation GRAY =
            new ResourceLocation("bliss", "shaders/post/first_world.json");
    static final ResourceLocation PLANET =
            new ResourceLocation("bliss", "textures/environment/crash_site_planet.png");

    // GameRenderer's post-effect loader, looked up by reflection.
    static Method loadEffect;
    /**
     * Once set, it is never cleared here, so the grey filter is not retried in that session.
     */
    static boolean grayFailed;

    // ---- CRASH SITE ----

    /** Crash Site sky effects: a constant near-black fog color that is never foggy. */
    static class Moon extends DimensionSpecialEffects {

        Moon() {
            super(Float.NaN, true, SkyType.NORMAL, false, false);
        }

        @Override
        public Vec3 m_5927_(Vec3 color, float sunHeight) {
            // Ignores the incoming color and sun height, so the fog color never changes with time
            // of day.
            return new Vec3(0.010, 0.010, 0.020); // deep night, with a trace of cold blue
        }

        @Override
        public boolean m_5781_(int x, int y) {
            // False for every x and y.
            return false;
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class NewSoulsEffectsRegistry {
        @SubscribeEvent
        public static void registerNewSoulsEffects(RegisterDimensionSpecialEffectsEvent event) {
            event.register(new ResourceLocation("bliss", "crash_site"), new Moon());
        }
    }

    // ---- FIRST WORLD: the whole world reduced to grey ----

    @SubscribeEvent
    public static void onNewSoulsClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase != TickEvent.Phase.END || mc.f_91073_ == null || grayFailed) return;

        boolean in = FirstWorld.is(mc.f_91073_);
        PostChain current = mc.f_91063_.m_109149_();
        // Matches by effect name only; any other active post effect counts as not ours and is
        // replaced on entering the First World.
        boolean ours = current != null && current.m_110022_().equals(GRAY.toString());
        if (in && !ours) {
            try {
                // The reflective lookup happens once and is cached in loadEffect.
                if (loadEffect == null) {
                    loadEffect = ObfuscationReflectionHelper.findMethod(GameRenderer.class,
                            "m_109128_", ResourceLocation.class);
                }
                loadEffect.invoke(mc.f_91063_, GRAY);
            } catch (Exception e) {
                grayFailed = true; // shader unsupported: the world just stays in color
                BlissMod.LOGGER.warn("[Bliss] No se pudo poner el filtro gris de First World", e);
            }
        } else if (!in && ours) {
            // Removes the effect only when it is ours, leaving other post effects in place.
            mc.f_91063_.m_109086_();
        }
    }

    // ---- CRASH SITE: planet billboard drawn after the sky ----

    @SubscribeEvent
    public static void onCrashSiteSky(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY
                || mc.f_91073_ == null || !CrashSite.is(mc.f_91073_)) return;

        PoseStack ps = event.getPoseStack();
        // This push is paired with the pop at the end, so the planet's rotations do not carry over
        // into later rendering.
        ps.m_85836_();
        // Tilt the planet low and off to one side
        ps.m_252781_(Axis.f_252436_.m_252977_(-140.0F));
        ps.m_252781_(Axis.f_252529_.m_252977_(-62.0F));
        Matrix4f m = ps.m_85850_().m_252922_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes stay off so terrain drawn later is not hidden behind the planet; they are
        // turned back on after the draw.
        RenderSystem.depthMask(false); // sky layer: no depth write
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.setShaderTexture(0, PLANET);

        BufferBuilder b = Tesselator.m_85913_().m_85915_();
        // The quad is 110 units wide at 100 units away, so it spans a large part of the view.
        float s = 55.0F;   // half-size of the planet quad
        float d = 100.0F;  // distance of the quad from the viewer
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // UVs from (0,0) to (1,1) map the whole texture onto the quad exactly once.
        b.m_252986_(m, -s, d, -s).m_7421_(0, 0).m_5752_();
        b.m_252986_(m,  s, d, -s).m_7421_(1, 0).m_5752_();
        b.m_252986_(m,  s, d,  s).m_7421_(1, 1).m_5752_();
        b.m_252986_(m, -s, d,  s).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(b.m_231175_());

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        ps.m_85849_();
    }
}
