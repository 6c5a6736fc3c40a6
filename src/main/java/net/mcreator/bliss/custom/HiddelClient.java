package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * CLIENT — efectos del vacío (bliss:hiddel_void):
 *  - dimensionSpecialEffects "bliss:hiddel_void": sin cielo y con niebla casi negra.
 *  - El humo se activa con smoke(level) y, fuera del vacío, se desvanece si
 *    pasan más de 40 ticks (~2 s) sin otra llamada. Las partículas de ceniza
 *    crecen con la densidad del humo.
 *  - Fog volumétrico: near 0 / far según la densidad → visibilidad de escasos
 *    metros, y el color gris se va con el humo.
 *  - Ambiente sonoro en bucle con fade.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class HiddelClient {

    // ── Estado del humo ──
    static float target = 0f;   // densidad objetivo
    /**
     * smoke moves 5% of the way to target each tick. From 0 toward 1 it reaches about 0.40 after
     * 10 ticks and 0.64 after 20.
     */
    static float smoke = 0f;    // densidad interpolada (lo que pintamos)
    static int since = 0;       // ticks desde la última llamada a smoke()

    /**
     * Each call restarts the 40-tick countdown. Outside the void, target only drops to 0 once 40
     * ticks pass with no further call.
     */
    static void smoke(float level) {
        target = Mth.m_14036_(level, 0f, 1f);
        since = 0;
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class HiddelEffectsRegistry {
        @SubscribeEvent
        public static void registerHiddelEffects(RegisterDimensionSpecialEffectsEvent event) {
            event.register(new ResourceLocation("bliss", "hiddel_void"), new Dark());
        }
    }

    // Cielo/niebla para el vacío: sin cielo, oscurísimo todo el tiempo.
    static class Dark extends DimensionSpecialEffects {
        Dark() {
            // A cloud height of NaN means no clouds are drawn, as in the vanilla Nether.
            super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, false, false);
        }

        @Override
        public Vec3 m_5927_(Vec3 fogColor, float sunHeight) {
            // Negro casi puro todo el día.
            return new Vec3(0.012, 0.012, 0.015);
        }

        @Override
        public boolean m_5781_(int x, int z) {
            return true; // niebla en todas partes
        }
    }

    @SubscribeEvent
    public static void onHiddelClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Work runs once per tick, in the END phase, and only with both a world and a player
        // present.
        if (event.phase != TickEvent.Phase.END || mc.f_91073_ == null
                || mc.f_91074_ == null || mc.m_91104_()) return;

        boolean inVoid = HiddelVoid.is(mc.f_91073_);

        // Fuera del vacío: si no llega nada en 40 ticks (~2 s), el humo se acaba.
        if (!inVoid && ++since > 40) target = 0f;
        smoke += (target - smoke) * 0.05f;
        // Below 0.01 outside the void, smoke snaps to 0 and no particles spawn. Both fog handlers
        // use the same 0.01 cutoff, so they stop on the same tick.
        if (!inVoid && smoke < 0.01f) { smoke = 0f; return; }

        // Partículas de ceniza: unas pocas fijas en el vacío, más cuanto más humo.
        RandomSource r = mc.f_91074_.m_217043_();
        // With smoke 0.5 in the void this gives 2 + 11 = 13 particles within ±10 blocks. At full
        // smoke it gives 24 within ±6, so denser smoke packs ash closer. Outside the void with no
        // smoke, none spawn.
        int n = (inVoid ? 2 : 0) + (int) (smoke * 22);
        double radius = 14.0 - smoke * 8.0;
        for (int i = 0; i < n; i++) {
            double x = mc.f_91074_.m_20185_() + (r.m_188500_() - 0.5) * 2 * radius;
            // Heights span from 0.5 below the feet to 3.5 above.
            double y = mc.f_91074_.m_20186_() + r.m_188500_() * 4 - 0.5;
            double z = mc.f_91074_.m_20189_() + (r.m_188500_() - 0.5) * 2 * radius;
            mc.f_91073_.m_7106_(
                    r.m_188503_(4) == 0 ? ParticleTypes.f_123755_ : ParticleTypes.f_123762_,
                    x, y, z, (r.m_188500_() - 0.5) * 0.01, 0.004 + r.m_188500_() * 0.01, (r.m_188500_() - 0.5) * 0.01);
        }

        // Ambiente sonoro mientras estés dentro.
        if (inVoid && (ambience == null || ambience.m_7801_() || !mc.m_91106_().m_120403_(ambience))) {
            // A new loop starts only when none exists, or when the previous one has stopped or is
            // no longer playing, so only one plays at a time.
            ambience = new Loop();
            mc.m_91106_().m_120367_(ambience);
        }
    }

    // NIEBLA VOLUMÉTRICA: visión corta y densa en cuanto hay humo; al desvanecerse
    // el humo, el alcance vuelve al que traía el fog original.
    @SubscribeEvent
    public static void onHiddelFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        boolean inVoid = HiddelVoid.is(mc.f_91073_);
        // Outside the void, fog stays untouched once smoke falls below the same 0.01 cutoff used
        // by the tick handler.
        if (!inVoid && smoke < 0.01f) return;

        // Sin humo → far = el alcance que TRAÍA el fog (bioma/mundo). Con humo, se
        // encoge a escasos metros según la densidad. Nunca más lejos que el original.
        float far = inVoid
                ? Mth.m_14179_(smoke, 28f, 5f)                 // vacío: ~28 m → ~5 m
                : Mth.m_14179_(smoke, event.getFarPlaneDistance(), 5f);
        event.setNearPlaneDistance(0f);
        event.setFarPlaneDistance(Math.min(event.getFarPlaneDistance(), far));
        // Forge applies the new near and far distances only when this event is cancelled.
        event.setCanceled(true);
    }

    // NEBLINA GRIS OSCURA fuera del vacío — el lerp usa smoke × 1.4 (limitado a 1):
    // con poco humo sale tenue; con humo denso llega al gris total.
    @SubscribeEvent
    public static void onHiddelFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || HiddelVoid.is(mc.f_91073_) || smoke < 0.01f) return;
        // With smoke 0.5, k = 0.7. From smoke ≈ 0.72 up, k is 1 and the fog colour is fully the
        // dark grey.
        float k = Mth.m_14036_(smoke * 1.4f, 0f, 1f);
        event.setRed(Mth.m_14179_(k, event.getRed(), 0.08f));
        event.setGreen(Mth.m_14179_(k, event.getGreen(), 0.08f));
        event.setBlue(Mth.m_14179_(k, event.getBlue(), 0.09f));
    }

    /**
     * Shared across ticks so the tick handler can see whether a loop is already running.
     */
    static Loop ambience;

    // Loop suave: entra con fade-in dentro del vacío y se desvanece al salir antes de pararse.
    static class Loop extends AbstractTickableSoundInstance {
        /**
         * fade climbs 0.01 per tick inside, taking 100 ticks to reach full. It falls 0.02 per tick
         * outside, reaching silence in 50 ticks. Volume is fade × 0.9, so it peaks at 0.9.
         */
        float fade;
        Loop() {
            super(SoundEvents.f_12272_.m_203334_(), SoundSource.AMBIENT, RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119574_ = 0.6f;
            // Starts silent, so the first ticks fade it in instead of cutting in at full volume.
            this.f_119573_ = 0f;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            boolean here = mc.f_91073_ != null && HiddelVoid.is(mc.f_91073_);
            fade = here ? Math.min(1f, fade + 0.01f) : fade - 0.02f;
            this.f_119573_ = Math.max(0f, fade) * 0.9f;
            // The sound stops only after fading out away from the void. Re-entering before then
            // resumes the fade-in on the same instance.
            if (fade <= 0f && !here) this.m_119609_();
        }

        @Override
        public boolean m_7784_() { return true; }
    }
}
