/*
 * Plays paranoia effects at the end of each player tick while the bliss_paranoia_timer value in
 * the player's persistent data is above 0, and lowers that value by one on every such tick. While
 * the timer runs, it may play far wooden steps, a rare custom sound and particles at random, and
 * on the last tick it shows a message. This code only counts the timer down and never raises it.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class FakeStepsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			// Only the END phase calls execute, so the effects run once per tick and not once per
			// phase.
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;

		if (entity.m_6084_()) {
			if (entity instanceof Player _player) {
				if (entity.m_9236_() instanceof ServerLevel _level) {
					double pTimer = _player.getPersistentData().m_128459_("bliss_paranoia_timer");

					// The checks below use pTimer, which is the value read before the decrement.
					// For example, a read of 400 passes both the % 100 test and the % 400 test on
					// the same tick.
					if (pTimer > 0) {
						_player.getPersistentData().m_128347_("bliss_paranoia_timer", pTimer - 1);

						// 1. Pasos lejanos (Cada 100 ticks, ~5 segundos)
						if (pTimer % 100 == 0 && Math.random() < 0.6) {
							// Subtracting 2.5 times the x and z of the m_20154_ vector places the
							// sound 2.5 blocks back along that vector, at the player's own Y.
							double pX = _player.m_20185_() - (_player.m_20154_().f_82479_ * 2.5);
							double pZ = _player.m_20189_() - (_player.m_20154_().f_82481_ * 2.5);
							_level.m_6263_(null, pX, _player.m_20186_(), pZ, ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.wood.step")), SoundSource.AMBIENT, 0.5f, 0.7f);
						}

						// Sonido con probabilidad 1 de 1000
						if (Math.random() < 0.001) {
							// This 1-in-1000 roll is made on every tick of the window, separately
							// from the modulo checks.
							ResourceLocation soundLoc = new ResourceLocation("bliss:hesnothere");

							_level.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), BuiltInRegistries.f_256894_.m_7745_(soundLoc), SoundSource.AMBIENT,
									0.8f, 1.0f);
						}

						// 2. Partículas aparición
						if (pTimer % 400 == 0 && Math.random() < 0.4) {
							// The ±0.8 radian offset turns the m_146908_ angle to one side before
							// the cos/sin projection of 10 blocks, so the particles appear 10
							// blocks away at one of two angles.
							double offset = (Math.random() > 0.5) ? 0.8 : -0.8;
							double sX = _player.m_20185_() + Math.cos(_player.m_146908_() * (Math.PI / 180) + offset) * 10;
							double sZ = _player.m_20189_() + Math.sin(_player.m_146908_() * (Math.PI / 180) + offset) * 10;
							_level.m_8767_(ParticleTypes.f_123765_, sX, _player.m_20186_() + 1.2, sZ, 12, 0.2, 0.7, 0.2, 0.01);
						}

						// With pTimer above 0 and at most 1, the stored timer has just dropped to
						// 0 or below, so the message shows once, as the window ends.
						if (pTimer <= 1) {
							_player.m_5661_(Component.m_237113_("§7..."), true);
						}
					}
				}
			}
		}
	}
}
