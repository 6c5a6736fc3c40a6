/*
 * Runs every living tick of a BreakerEntity on a server level: a sound every 50 ticks, then a
 * chase toward the player that m_45930_ returns within 24, and on contact it applies MUFFLED to
 * that player, emits particles and calls m_146870_ on itself. disperse repeats the particle, sound
 * and m_146870_ sequence with larger particle counts and a different sound.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.BreakerEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class NnnnCreature {

    public static final int MUFFLE_TICKS = 400; // 20s, non-permanent

    @SubscribeEvent
    public static void onNnnnTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof BreakerEntity n) || !(n.m_9236_() instanceof ServerLevel level)) return;
        if (n.f_19797_ % 50 == 0)
            level.m_5594_(null, n.m_20183_(), SoundEvents.f_11737_, SoundSource.HOSTILE, 1.6f, 0.5f);

        Player target = level.m_45930_(n, 24);
        // With no target, or one that passes either m_7500_ or m_5833_, navigation is stopped
        // through m_26573_ so the entity does not keep heading for an earlier path.
        if (target == null || target.m_7500_() || target.m_5833_()) {
            n.m_21573_().m_26573_();
            return;
        }
        // The path is recomputed only every 10 ticks at speed 0.35, while the look control is
        // updated on every tick.
        if (n.f_19797_ % 10 == 0) n.m_21573_().m_5624_(target, 0.35);
        n.m_21563_().m_24960_(target, 20f, 20f);

        if (n.m_20270_(target) < 1.3) {
            // Amplifier 0 and three false flags are passed with the 400-tick duration, and contact
            // is any distance under 1.3.
            target.m_7292_(
                    new MobEffectInstance(BasicCreatures.MUFFLED.get(), MUFFLE_TICKS, 0, false, false, false));
            level.m_8767_(ParticleTypes.f_123762_, n.m_20185_(), n.m_20186_() + 1.6, n.m_20189_(), 20, 0.3, 0.8,
                    0.3, 0.01);
            n.m_146870_(); // slips away after muffling
        }
    }

    static void disperse(ServerLevel level, BreakerEntity n) {
        level.m_8767_(ParticleTypes.f_123762_, n.m_20185_(), n.m_20186_() + 1.6, n.m_20189_(), 30, 0.4, 1.0, 0.4,
                0.02);
        level.m_5594_(null, n.m_20183_(), SoundEvents.f_11773_, SoundSource.HOSTILE, 1.5f, 0.5f);
        n.m_146870_();
    }
}
