package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.CorruptBehaviors;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ThePremonitionOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (CorruptBehaviors.silenced(entity)) return;
		if (entity == null)
			return;
		if (!entity.m_6084_() || entity == null || !(entity.m_9236_() instanceof ServerLevel level))
			return;

		// With no player within 128 blocks it does nothing, and the stored phase and timers stay
		// frozen.
		Player player = level.m_45930_(entity, 128d);

		// ===== Parte 2 -> Parte 3 =====
		if (player != null && entity instanceof Mob mob) {
			// 1. Inicializamos TODAS tus variables de CompoundTag (Entidad) aquí
			double phase = entity.getPersistentData().m_128459_("stalk_phase");
			double waitTimer = entity.getPersistentData().m_128459_("wait_timer");
			double attackTimer = entity.getPersistentData().m_128459_("attack_timer");

			// 2. Mira fijamente al jugador
			mob.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
			mob.m_21563_().m_24960_(player, 180.0F, 180.0F);

			// ── PARTE 2: El sujeto observa en silencio
			if (phase <= 1) {
				mob.m_21573_().m_5624_(player, 0.5);

				// Condición de victoria de la Parte 2: Estar exactamente detrás del jugador
				Vec3 backDir = new Vec3(entity.m_20185_() - player.m_20185_(), 0,
						entity.m_20189_() - player.m_20189_()).m_82541_();
				// backDir points horizontally from the player to this entity. A dot product below
				// -0.8 means it is within about 37 degrees of the reverse of the player's view
				// vector, and any vertical tilt of that vector raises the value.
				double dot = backDir.m_82526_(player.m_20252_(1.0F));
				if (dot < -0.8) { // Si se posicionó casi a la perfección atrás
					entity.getPersistentData().m_128347_("stalk_phase", 2);
					player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
					player.m_5661_(Component.m_237113_("all you had to do was get back there").m_130940_(ChatFormatting.BLUE), false);
				}
			}

			// ── PARTE 2: Transición — espera, luego "get back there"
			else if (phase == 2) {
				mob.m_21573_().m_26573_();
				player.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_146892_()); 

				waitTimer++;

				// 80 ticks is 4 s with navigation stopped, and the player is turned to face the
				// entity on every one of those ticks.
				if (waitTimer >= 80) {
					entity.getPersistentData().m_128347_("stalk_phase", 3);
					player.m_5661_(Component.m_237113_("get back there").m_130940_(ChatFormatting.BLUE), true);
				}
				entity.getPersistentData().m_128347_("wait_timer", waitTimer);
			}

			// ── PARTE 3: Persecución con ataques y rotura de bloques ───────────────
			else if (phase == 3) {
				mob.m_21573_().m_5624_(player, 1.8);

				// An attack needs the timer to be exactly 0. On an attack tick the decrement below
				// is skipped because it uses the value read earlier, so the full 30 ticks apply.
				if (entity.m_20270_(player) < 2.0 && attackTimer == 0) {
					player.m_6469_(level.m_269111_().m_269333_(mob), 4.0F);
					player.m_147240_(0.4, entity.m_20185_() - player.m_20185_(), entity.m_20189_() - player.m_20189_());
					entity.getPersistentData().m_128347_("attack_timer", 30);
				}

				if (attackTimer > 0) {
					entity.getPersistentData().m_128347_("attack_timer", attackTimer - 1);
				}

				for (int dx2 = -1; dx2 <= 1; dx2++)
					for (int dy = 0; dy <= 2; dy++)
						for (int dz2 = -1; dz2 <= 1; dz2++) {
							// The search covers a 3x3 footprint from the feet up to two blocks
							// above, using floored coordinates.
							BlockPos blockPos = BlockPos.m_274561_(entity.m_20185_() + dx2, entity.m_20186_() + dy, entity.m_20189_() + dz2);
							BlockState blockState = level.m_8055_(blockPos);
							if (!blockState.m_60795_()) {
								// Bloques que no se deben romper
								boolean esIndestructible = blockState.m_204336_(BlockTags.f_144274_)
										|| blockState.m_204336_(BlockTags.f_13030_)
										|| blockState.m_204336_(BlockTags.f_13031_)
										|| blockState.m_204336_(BlockTags.f_13039_)
										|| blockState.m_60734_().toString().contains("blue_bricks")
										|| blockState.m_60713_(Blocks.f_50078_)
										|| blockState.m_60713_(Blocks.f_50087_); 

								if (!esIndestructible) {
									level.m_46961_(blockPos, false);
								}
							}
						}
			}
		}
	}
}
