/*
 * Client-side ambience for Beanland and its maze. At the end of each client tick while the current
 * level is either one, the handler makes sure a Loop is playing, and it starts a new one when none
 * exists, the last one is stopped, or the sound manager no longer reports it active. Each Loop
 * sets its own volume every tick, fading in while the player is in the dimension and fading out to
 * a stop after they leave.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Beanland ambience with fade: plays while in the dimension, fades out on leaving. */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BeanlandAmbienceClient {
	static final float VOLUME = 0.8F;

	static Loop playing;

	@SubscribeEvent
	public static void onBeanlandAmbienceTick(TickEvent.ClientTickEvent event) {
		var mc = Minecraft.m_91087_();
		if (event.phase != TickEvent.Phase.END || mc.f_91073_ == null || mc.f_91074_ == null)
			return;
		boolean here = Beanland.is(mc.f_91073_);
		// Leaving clears nothing here; the old Loop fades and stops itself, and returning may
		// start a new one.
		if (here && (playing == null || playing.m_7801_() || !mc.m_91106_().m_120403_(playing))) {
			playing = new Loop();
			mc.m_91106_().m_120367_(playing);
		}
	}

	/** Looping sound whose volume fades in and out with the dimension. */
	static class Loop extends AbstractTickableSoundInstance {
		float fade;

		Loop() {
			super(Beanland.AMBIENCE.get(), SoundSource.AMBIENT, RandomSource.m_216327_());
			this.f_119578_ = true;
			this.f_119579_ = 0;
			this.f_119582_ = true;
			this.f_119580_ = SoundInstance.Attenuation.NONE;
			// Volume starts at zero, so each new Loop fades in from silence.
			this.f_119573_ = 0F;
		}

		@Override
		public void m_7788_() {
			var mc = Minecraft.m_91087_();
			boolean here = mc.f_91073_ != null && Beanland.is(mc.f_91073_);
			// Rising 0.01 a tick, fade takes 100 ticks to reach full volume of 0.8; falling 0.02 a
			// tick, it takes 50 ticks back to zero, and a return before then climbs from the
			// current value.
			fade = here ? Math.min(1F, fade + 0.01F) : fade - 0.02F;
			this.f_119573_ = Math.max(0F, fade) * VOLUME;
			// fade can drop below zero for one tick; volume is clamped, and the sound stops only
			// while the player is away.
			if (fade <= 0F && !here)
				m_119609_();
		}

		@Override
		public boolean m_7784_() {
			return true;
		}
	}
}
