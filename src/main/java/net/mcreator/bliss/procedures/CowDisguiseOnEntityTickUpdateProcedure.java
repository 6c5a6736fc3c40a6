/*
 * Each tick, drives a disguised mob against nearestPlayer within range 64. When enraged it chases
 * at speed 1.7. When the player looks toward it, it stops, looks back and counts a stare timer in
 * its persistent data. Otherwise it stalks at 1.2 and zeroes that timer. Passing 60 stare ticks
 * sets rage and broadcasts a message. Coming close to the player, or touching them, applies an
 * effect, shows a message, passes the bliss:city level to m_8999_ with the player's own
 * coordinates and rotation, and calls m_146870_ on the mob.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.entity.CowDisguiseEntity;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraftforge.registries.ForgeRegistries;

public class CowDisguiseOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			if (entity instanceof Mob mob && entity.m_9236_() instanceof ServerLevel world) {
				Player nearestPlayer = world.m_45930_(mob, 64);
				if (nearestPlayer != null) {
					CompoundTag data = entity.getPersistentData();
					// Vector de mirada del jugador
					Vec3 playerLook = nearestPlayer.m_20252_(1.0F).m_82541_();
					// Vector hacia el Cowenberg
					Vec3 toMob = new Vec3(
							mob.m_20185_() - nearestPlayer.m_20185_(),
							(mob.m_20188_()) - nearestPlayer.m_20188_(),
							mob.m_20189_() - nearestPlayer.m_20189_()).m_82541_();
					// Both vectors are normalised, and the second runs from the player to the mob,
					// so the 0.4 threshold does not depend on distance.
					boolean isBeingLookedAt = playerLook.m_82526_(toMob) > 0.4;
					boolean isEnraged = false;
					// A CowDisguiseEntity reports rage through isEnraged(); any other mob falls
					// back to the boolean "enraged" tag in its persistent data.
					if (mob instanceof CowDisguiseEntity disguise)
						isEnraged = disguise.isEnraged();
					else
						isEnraged = data.m_128471_("enraged");
					// --- LOGICA DE COMPORTAMIENTO ---
					if (isEnraged) {
						// MODO ATAQUE: Corre hacia ti a full velocidad
						mob.m_21573_().m_5624_(nearestPlayer, 1.7);
						world.m_8767_(ParticleTypes.f_123762_, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 2, 0.2, 0.2,
								0.2, 0.05);
					} else if (isBeingLookedAt) {
						// COMPORTAMIENTO DE ESTATUA: Se detiene y te observa
						mob.m_21573_().m_26573_();
						mob.m_21563_().m_24960_(nearestPlayer,
								100, 100);
						// The timer rises by one on each looked-at tick and is zeroed on any tick
						// the player looks away, so passing 60 needs 61 ticks in a row.
						double timer = data.m_128459_("stare_timer") + 1;
						data.m_128347_("stare_timer", timer);

						// Tras unos 60 ticks mirándolo, se enfada
						if (timer > 60) {
							if (mob instanceof CowDisguiseEntity disguise)
								disguise.setEnraged(true);
							data.m_128379_("enraged", true);

							// Efecto de "Revelación" al cambiar de estado
							world.m_7654_().m_6846_().m_240416_(
									Component.m_237113_("<esyvjrd> It's easy for you"),
									false);
							world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(
									new ResourceLocation("entity.enderman.stare")), SoundSource.HOSTILE, 1.0F, 0.5F);
						}

						// Sonido de tensión cuando te miran
						if (Math.random() < 0.002) {
							world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
									SoundEvents.f_11830_, SoundSource.HOSTILE, 0.8F, 0.2F);
						}
					} else {
						// MODO ACECHO: Se acerca mientras nadie lo mira
						data.m_128347_("stare_timer", 0);
						mob.m_21573_().m_5624_(nearestPlayer, 1.2);
						world.m_8767_(ParticleTypes.f_123790_, entity.m_20185_(), entity.m_20186_() + 1, entity.m_20189_(), 1, 0.1, 0.1,
								0.1, 0.0);
					}
					// The contact check runs after whichever behaviour branch ran, so it applies
					// in every state: it passes when m_20280_ is under 3.0 or the two boxes
					// intersect.
					if (mob.m_20280_(nearestPlayer) < 3.0
							|| mob.m_20191_().m_82381_(nearestPlayer.m_20191_())) {
						// Only a ServerPlayer gets the effect, message and transfer, and the mob
						// is removed only inside this branch.
						if (nearestPlayer instanceof ServerPlayer sp) {
							sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60,
									0, false, false));
							sp.m_5661_(Component.m_237113_("§7Do you remember what you did?"),
									true);
							world.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
									SoundEvents.f_11700_, SoundSource.AMBIENT, 1.0F, 0.5F);
							ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_,
									new ResourceLocation("bliss", "city"));
							ServerLevel nextWorld = world.m_7654_().m_129880_(destinationType);
							// If the bliss:city lookup returns null, the player is not moved, but
							// the effect, the message and the mob removal still happen.
							if (nextWorld != null) {
								sp.m_8999_(nextWorld, sp.m_20185_(), sp.m_20186_(),
										sp.m_20189_(), sp.m_146908_(), sp.m_146909_());
							}
							if (!entity.m_9236_().m_5776_()) {
								entity.m_146870_();
							}
						}
					}
				}
			}
		}
	}
}
