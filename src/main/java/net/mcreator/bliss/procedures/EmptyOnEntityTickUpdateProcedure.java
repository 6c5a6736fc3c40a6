/*
 * Drives a mob on each server tick while a player is within 128 blocks. The mob faces and chases
 * the nearest player, plays a voice line on a cooldown, puts an effect on the player and breaks
 * certain blocks in front of it. Two timers in the mob's persistent data, why_sound_timer and
 * block_break_cooldown, count down by one per tick and gate the sound and the block breaking.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class EmptyOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (CorruptBehaviors.silenced(entity)) {
            return;
        }

		if (entity == null)
			return;
		if (!entity.m_6084_())
			return;

		if (entity instanceof Mob empty) {
			Level level = empty.m_9236_();

			if (level instanceof ServerLevel serverLevel) {

				Player player = serverLevel.m_45930_(empty, 128);
				if (player == null)
					return;

				CompoundTag nbt = empty.getPersistentData();
				double distance = empty.m_20270_(player);

				// Configuración de objetivo obligatorio
				empty.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
				// The move toward the player is issued again every tick, which keeps the path
				// aimed at where the player is now.
				empty.m_21573_().m_5624_(player, 1.2D);

				// Sonido Single Ambient
				double soundTimer = nbt.m_128459_("why_sound_timer");
				// At zero or below, the timer stays unchanged until all three conditions hold on
				// the same tick.
				if (soundTimer <= 0) {
					boolean puedeMirarlo = player.m_142582_(empty);
					boolean estaCerca = distance < 32;
					boolean tieneCamino = empty.m_21573_().m_26570_() != null;

					if (puedeMirarlo && estaCerca && tieneCamino) {
						ResourceLocation soundLocation = new ResourceLocation("bliss:youmadeussuffer");
						SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);

						if (sound != null) {
							level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound,
									SoundSource.HOSTILE, 1.0f, 1.0f);
						}
						// The timer is reset even when the sound is missing from the registry.
						// Counting down from 220 means 220 ticks pass before the next check.
						nbt.m_128347_("why_sound_timer", 220.0);
					}
				} else {
					nbt.m_128347_("why_sound_timer", soundTimer - 1.0);
				}

				// Efecto visual sobre el jugador (si persigue)
				if (player.m_142582_(empty) && distance < 32 && empty.m_21573_().m_26570_() != null) {
					// The effect is reapplied every tick under the same three conditions as the
					// sound, with a 60-tick duration. It therefore lasts up to 60 ticks after the
					// conditions stop holding.
					player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
				}

				// ROMPER BLOQUES
				double breakTimer = nbt.m_128459_("block_break_cooldown");
				if (breakTimer > 0) {
					nbt.m_128347_("block_break_cooldown", breakTimer - 1.0);
				} else {
					Vec3 startVec = empty.m_146892_();
					// The ray runs 2.5 blocks from the eyes along the mob's direction vector. It
					// stops at collision shapes and passes through fluids.
					Vec3 lookVec = empty.m_20154_().m_82490_(2.5);
					Vec3 endVec = startVec.m_82549_(lookVec);

					ClipContext context = new ClipContext(startVec, endVec, ClipContext.Block.COLLIDER,
							ClipContext.Fluid.NONE, empty);
					BlockHitResult hitResult = level.m_45547_(context);
					BlockPos hitPos = hitResult.m_82425_();
					BlockState state = level.m_8055_(hitPos);

					// Si el bloque pertenece a una de las etiquetas objetivo, lo rompemos
					if (state.m_204336_(BlockTags.f_13103_) || state.m_204336_(BlockTags.f_13039_)) {
						// false = no soltar ítems
						level.m_46961_(hitPos, false);

						// Efecto adicional: tirar el bloque de abajo si también pertenece a esas etiquetas
						BlockPos belowPos = hitPos.m_7495_();
						// The block below is checked on its own, so a two-high stack of matching
						// blocks in front is broken at once.
						if (level.m_8055_(belowPos).m_204336_(BlockTags.f_13103_)
								|| level.m_8055_(belowPos).m_204336_(BlockTags.f_13039_)) {
							level.m_46961_(belowPos, false);
						}

						serverLevel.m_5594_(null, hitPos, SoundEvents.f_12601_, SoundSource.BLOCKS, 0.6f, 0.8f);
						// The 20-tick cooldown starts only after a break. If nothing matching is
						// hit, the ray is cast again next tick.
						nbt.m_128347_("block_break_cooldown", 20.0); // 1 segundo de cooldown
					}
				}
			}
		}
	}
}
