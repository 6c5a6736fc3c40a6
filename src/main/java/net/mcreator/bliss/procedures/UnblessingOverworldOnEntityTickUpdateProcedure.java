package net.mcreator.bliss.procedures;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A stalker that only advances while the player looks at it. Its states are idle (0), threat (1)
 * and hunt (2), stored as doubles in persistent data.
 */
public class UnblessingOverworldOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		// Solo operamos si es un Mob (Monstruo) y no está muerto
		if (entity.m_6084_() && entity instanceof Mob mob) {

			Player player = entity.m_9236_().m_45930_(entity, 64.0);
			// Needs a player within 64 blocks and a server level; otherwise nothing happens this
			// tick.
			if (player == null || !(entity.m_9236_() instanceof ServerLevel sl)) return;

			CompoundTag tag = entity.getPersistentData();

			// ------------------------------------------------------------------------
			// 1. LÓGICA DE MIRADA (La prueba de fuego para el jugador)
			// ------------------------------------------------------------------------
			// Miran al jugador instantáneamente
			mob.m_21563_().m_24960_(player, 100f, 100f);

			Vec3 playerLook = player.m_20154_().m_82541_();
			// Points from the player's eyes to the centre of the mob's hitbox. It is normalised so
			// the dot product below is a cosine.
			Vec3 toMob = entity.m_20191_().m_82399_().m_82546_(player.m_146892_()).m_82541_();

			// Dot > 0.75 es un ángulo bastante permisivo (unos 40 grados de tu campo de visión)
			boolean isLookedAtAggressively = playerLook.m_82526_(toMob) > 0.75 && player.m_142582_(entity);

			// Missing keys read as 0, so a fresh mob starts idle with a zero timer.
			double state = tag.m_128459_("unblessing_state");
			double timer = tag.m_128459_("state_timer");

			// Timers only count down on ticks the player is looking. Turning away freezes both the
			// state and the timer.
			if (isLookedAtAggressively) {
				// ----------------------------------------------------------------
				// COMPORTAMIENTO DE ATAQUE (Mirarlo)
				// ----------------------------------------------------------------
				mob.m_6710_(player); // Activa el slot de "Target"

				if (state == 0) {
					// IDLE MIENTRAS LO MIRAS
					mob.m_21573_().m_5624_(player, 0.6); // Se acerca despacio

					// Probabilidad de pasar a estado 1 (Amenaza)
					if (Math.random() < 0.01) {
						tag.m_128347_("unblessing_state", 1);
						tag.m_128347_("state_timer", 30.0); // 1.5 segundos de amenaza
						sl.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215762_, SoundSource.HOSTILE, 1.5f, 0.5f);
					}

				} else if (state == 1) {
					// ESTADO 1: AMENAZA (Se queda quieto mostrando los dientes)
					mob.m_21573_().m_26573_();

					// Starts at 30, so the threat lasts 30 watched ticks.
					timer--;
					tag.m_128347_("state_timer", timer);

					if (timer <= 0) {
						// Termina la amenaza y pasa a Caza
						tag.m_128347_("unblessing_state", 2);
						tag.m_128347_("state_timer", 60.0); // 3 segundos de caza
						sl.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 1.0f, 1.5f);
					}

				} else if (state == 2) {
					// ESTADO 2: CAZA (Se ha vuelto loco)
					// Aumentamos velocidad
					mob.m_21573_().m_5624_(player, 1.8);

					// Hunting lasts 60 watched ticks. The state then returns to 0, and the timer
					// stays at 0 until the next threat sets it again.
					timer--;
					tag.m_128347_("state_timer", timer);

					// Efecto de ceguera si está cerca
					if (entity.m_20270_(player) < 10) {
						// Lasts 40 ticks and is reapplied every tick within 10 blocks, so it
						// persists for the whole close chase plus 40 ticks.
						player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
					}

					if (timer <= 0) {
						// Se cansa y vuelve a Idle
						tag.m_128347_("unblessing_state", 0);
					}
				}

			} else {
				// ----------------------------------------------------------------
				// COMPORTAMIENTO DE CALMA (Le das la espalda)
				// ----------------------------------------------------------------
				mob.m_21573_().m_26573_();

				// A 0.5% chance per tick gives about one sound every 200 ticks while the player
				// looks away.
				if (Math.random() < 0.005) {
					sl.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11689_.get(), SoundSource.HOSTILE, 1.0f, 0.8f);
				}
			}


			// ------------------------------------------------------------------------
			// 3. HITBOX Y CASTIGO (Teleport al Stone Dream)
			// ------------------------------------------------------------------------
			if (entity.m_20280_(player) < (1.6 * 2) || entity.m_20191_().m_82381_(player.m_20191_())) {

				// This contact check runs in every state, including idle and unwatched.
				if (player instanceof ServerPlayer serverPlayer) {
					// Lasts 120 ticks at amplifier 255 and is applied before the teleport.
					serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 255, false, false));
					serverPlayer.m_5661_(Component.m_237113_("§8The blessing has been taken from you..."), true);

					// SONIDOS
					sl.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), SoundEvents.f_11860_, SoundSource.NEUTRAL, 1.0f, 0.5f);
					sl.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 1.0f, 0.6f);

					// --- TELETRANSPORTE AL STONE DREAM ---
					ResourceKey<Level> destinationKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "stone_dream"));
					// There is no fallback here. If stone_dream is not loaded, the player stays
					// but the mob is still removed.
					ServerLevel destinationWorld = sl.m_7654_().m_129880_(destinationKey);
					if (destinationWorld != null) {
						serverPlayer.m_8999_(destinationWorld, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
					}

					if (!entity.m_9236_().m_5776_()) {
						entity.m_146870_();
					}
				}
			}
		}
	}
}
