package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Runs once per entity tick. All state lives in the entity's persistent data, so timers and flags
 * carry over between ticks. Every step below works from the values read at the top of this method,
 * not from values written earlier in the same tick.
 */
public class TheManOnEntityTickUpdateProcedure {

	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Runs only on the server, because every effect here (teleport, block changes, sounds,
		// chat) comes from the ServerLevel.
		if (!entity.m_6084_() || entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel))
			return;

		// Buscamos al jugador en un radio muy amplio para no perder el rastro
		Player p = serverLevel.m_45930_(entity, 1024d);
		if (p == null) return;

		CompoundTag nbt = entity.getPersistentData();
		double dist = entity.m_20270_(p);
		
		// 1. RE-ORIENTACIÓN TOTAL (Para que no se pierda)
		double dx = p.m_20185_() - entity.m_20185_();
		double dy = p.m_20188_() - entity.m_20188_();
		double dz = p.m_20189_() - entity.m_20189_();
		double diffY = p.m_20186_() - entity.m_20186_(); // Diferencia de altura real
		
		// atan2 measures from the +X axis, but yaw 0 faces +Z, so 90 is subtracted. For a player
		// straight along +Z (dx 0, dz 1), atan2 gives 90 degrees and the yaw becomes 0.
		float yaw = (float)(Math.atan2(dz, dx) * (180D / Math.PI)) - 90F;
		// Negated so that a player higher up (dy > 0) gives a negative pitch, which tilts the view
		// upward.
		float pitch = (float)-(Math.atan2(dy, Math.sqrt((dx * dx) + (dz * dz))) * (180D / Math.PI));
		entity.m_146922_(yaw);
		entity.m_146926_(pitch);
		entity.m_5616_(yaw);

		// Recalcula sus dimensiones si hay un bloque sólido dos bloques por encima
		if (serverLevel.m_8055_(entity.m_20183_().m_6630_(2)).m_280296_()) {
			entity.m_6210_();
		}

		double aggroTimer = nbt.m_128459_("the_man_aggro_timer");
		double freezeTimer = nbt.m_128459_("freeze_timer");
		boolean yaFueAvistado = nbt.m_128471_("has_been_seen");
		boolean estaHablando = nbt.m_128471_("is_talking");
		
		net.minecraft.world.phys.Vec3 playerLook = p.m_20252_(1.0F).m_82541_();
		net.minecraft.world.phys.Vec3 toEntity = new net.minecraft.world.phys.Vec3(-dx, -dy, -dz).m_82541_();
		// Two unit vectors have a dot product above 0.45 when they are within about 63 degrees of
		// each other. The second vector points from the player toward this entity.
		boolean loEstaMirando = playerLook.m_82526_(toEntity) > 0.45;

		// 2. RETENIMIENTO POR CAMBIO DE ALTURA O VISIONES CORTAS
		// Si el jugador cambia de piso y no lo mira, aparece detrás de él (Teletransporte de Atrapado)
		if (!loEstaMirando && Math.abs(diffY) > 3.0 && freezeTimer <= 0) {
			float angle = p.m_146908_() + 180;
			// Yaw plus 180 is the direction behind the player, so the new spot is 6 blocks
			// straight back, level with the player's feet.
			double spawnX = p.m_20185_() + Math.sin(Math.toRadians(-angle)) * 6.0;
			double spawnZ = p.m_20189_() + Math.cos(Math.toRadians(-angle)) * 6.0;
			entity.m_6021_(spawnX, p.m_20186_(), spawnZ); // Lo teletransportamos a la altura del jugador
			serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 0.4F, 0.1F);
		}

		// 3. LÓGICA DE CONGELACIÓN
		if (freezeTimer > 0) {
			nbt.m_128347_("freeze_timer", freezeTimer - 1);
			// Horizontal motion is zeroed and vertical motion is kept, so the entity still falls
			// while frozen.
			entity.m_20334_(0, entity.m_20184_().f_82480_, 0); 
			// freezeTimer is the value from before the decrement, so this runs on the last frozen
			// tick.
			if (freezeTimer == 1 && estaHablando) {
				serverLevel.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12600_, SoundSource.HOSTILE, 1.0F, 0.5F);
				nbt.m_128379_("is_talking", false);
			}
		} else {
			// 4. PERSECUCIÓN Y INVISIBILIDAD
			double speed = 0;
			// Aggro only counts down while not frozen, so a freeze pauses the aggro countdown.
			if (aggroTimer > 0) {
				aggroTimer--;
				nbt.m_128347_("the_man_aggro_timer", aggroTimer);
				if (!loEstaMirando) {
					speed = 0.22; // AGRESIVO: Siempre se mueve si no lo miras
				} else if (!yaFueAvistado) {
					nbt.m_128379_("has_been_seen", true);
					nbt.m_128347_("freeze_timer", 100); // Se congela tras ser avistado
				}
			} else {
				// Once aggro runs out, it chases faster and keeps moving even when looked at.
				speed = 0.35;
			}

			if (speed > 0) {
				net.minecraft.world.phys.Vec3 moveDir = new net.minecraft.world.phys.Vec3(dx, 0, dz).m_82541_().m_82490_(speed);
				entity.m_20334_(moveDir.f_82479_, entity.m_20184_().f_82480_, moveDir.f_82481_);
				
				BlockPos belowPos = entity.m_20183_().m_7495_();
				// Air under its feet gets filled in, so the chase can continue across gaps.
				if (serverLevel.m_8055_(belowPos).m_60795_()) {
					serverLevel.m_46597_(belowPos, Blocks.f_152551_.m_49966_());
					serverLevel.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_144111_, SoundSource.BLOCKS, 0.5F, 0.5F);
				}
				for (int ix = -1; ix <= 1; ix++) {
					for (int iy = 0; iy <= 2; iy++) {
						for (int iz = -1; iz <= 1; iz++) {
							BlockPos targetBlock = entity.m_20183_().m_7918_(ix, iy, iz);
							if (targetBlock.equals(belowPos)) continue;
							net.minecraft.world.level.block.state.BlockState state = serverLevel.m_8055_(targetBlock);
							if (!state.m_60795_() && state.m_60800_(serverLevel, targetBlock) >= 0.0f) {
								serverLevel.m_46961_(targetBlock, false); // Destruye bloques que estorben alrededor
							}
						}
					}
				}
			}
		}

		// 5. EVENTO ALEATORIO: MIRARTE Y HABLAR (SOLO SI YA FUE VISTO)
		if (yaFueAvistado && !estaHablando && freezeTimer <= 0 && aggroTimer > 0 && Math.random() < 0.001) {
			nbt.m_128379_("is_talking", true);
			nbt.m_128347_("freeze_timer", 100);
			p.m_5661_(Component.m_237113_("§kESTOY EN TODAS PARTES"), false);
		}

		// 6. AYUDA DE COMBATE CON EFECTOS TIPO SCP
		if (yaFueAvistado && dist < 20) {
			// SCP: Oscuridad sutil si te acercas mientras te persigue
			p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
			// The effects are reapplied every tick with 60 and 100 tick durations, so they last
			// while in range and end a few seconds after leaving it.
			if (dist < 8) {
				// SCP: Aturdimiento (náusea) al estar muy cerca
				p.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0, false, false));
			}
		}

		// 7. CONTACTO (TECLEADO)
		if (dist < 1.8) {
			// The cast requires the entity to be a LivingEntity; any other type would throw here.
			p.m_6469_(serverLevel.m_269111_().m_269333_((LivingEntity) entity), 12);
			p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
			p.m_147240_(2.0, -dx, -dz);
			serverLevel.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12089_, SoundSource.HOSTILE, 1.2F, 0.1F);
			nbt.m_128347_("the_man_aggro_timer", 500); // 25 segundos de furia tras tocarte
			nbt.m_128347_("freeze_timer", 80);
			// Clearing is_talking here stops the end-of-freeze sound from playing after a contact
			// freeze.
			nbt.m_128379_("is_talking", false);
		}
	}
}
