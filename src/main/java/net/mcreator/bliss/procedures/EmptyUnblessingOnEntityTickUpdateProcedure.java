/*
 * Runs on each server tick for a mob that stalks the nearest player within 64 blocks. The mob
 * freezes while watched, then pushes toward the player and sends them to the bliss:cave dimension
 * on contact. Its state lives in persistent data: discovered flips once, on the first stare;
 * freeze_timer halts all movement while above zero; stare_cd_timer limits how often staring can
 * freeze it again. Each tick returns at the first phase that applies, so frozen ticks skip the
 * cooldown countdown.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.init.BlissCustomGameRules;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EmptyUnblessingOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (!entity.m_6084_())
			return;

		if (entity instanceof Mob mob) {

			if (entity.m_9236_() instanceof ServerLevel level) {

				Player player = level.m_45930_(mob, 64);
				if (player == null)
					return;

				boolean ignoreSpectator = BlissCustomGameRules.getBoolean(
						level,
						BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR,
						false);

				// With the gamerule on, the mob does nothing when the nearest player passes the
				// m_5833_ check.
				if (player.m_5833_() && ignoreSpectator) {
					return;
				}

				CompoundTag nbt = mob.getPersistentData();
				boolean discovered = nbt.m_128471_("discovered");
				int freezeTimer = nbt.m_128451_("freeze_timer");
				int stareCdTimer = nbt.m_128451_("stare_cd_timer");

				mob.m_21563_().m_24960_(player, 180.0f, 180.0f);

				Vec3 lookVec = player.m_20252_(1.0f).m_82541_();
				Vec3 toMob = new Vec3(mob.m_20185_() - player.m_20185_(),
						mob.m_20188_() - player.m_20188_(),
						mob.m_20189_() - player.m_20189_()).m_82541_();
				// Both vectors are normalized, so the dot product is the cosine of the angle
				// between them. A value above 0.75 means the mob is within about 41 degrees of the
				// player's view direction, and a clear line of sight is also required.
				boolean isPlayerStaring = lookVec.m_82526_(toMob) > 0.75 && player.m_142582_(mob);

				// --- FASE 1: Descubrimiento ---
				if (!discovered) {
					if (isPlayerStaring) {
						nbt.m_128379_("discovered", true);
						nbt.m_128405_("freeze_timer", 60);
						mob.m_21573_().m_26573_();
					} else {
						mob.m_21573_().m_5624_(player, 0.4);
					}
					return;
				}

				// --- LÓGICA DE CONGELACIÓN ---
				if (freezeTimer > 0) {
					freezeTimer--;
					nbt.m_128405_("freeze_timer", freezeTimer);
					mob.m_21573_().m_26573_();
					return;
				}

				// Enfriamiento de la mecánica de congelar
				if (stareCdTimer > 0) {
					stareCdTimer--;
					nbt.m_128405_("stare_cd_timer", stareCdTimer);
				}

				// Congelar al ser observado (si el cooldown terminó)
				if (isPlayerStaring && stareCdTimer <= 0) {
					// Once the cooldown reaches zero, a stare freezes the mob for 20 ticks. It
					// cannot freeze again until 100 unfrozen ticks have passed, because the
					// countdown above is skipped while it is frozen.
					nbt.m_128405_("freeze_timer", 20);
					nbt.m_128405_("stare_cd_timer", 100);
					mob.m_21573_().m_26573_();
					return;
				}

				// --- FASE 2: Persecución con Empuje ---
				Vec3 dir = new Vec3(player.m_20185_() - mob.m_20185_(),
						0,
						player.m_20189_() - mob.m_20189_());

				// When the player is almost straight above or below, the horizontal offset is near
				// zero and is skipped instead of normalized.
				if (dir.m_82556_() > 0.001) {
					dir = dir.m_82541_().m_82490_(0.55);
					// Each tick, X and Z velocity are replaced with a 0.55 push toward the player
					// while vertical velocity is kept, on top of the pathing.
					mob.m_20334_(dir.f_82479_, mob.m_20184_().f_82480_, dir.f_82481_);
				}

				mob.m_21573_().m_5624_(player, 1.0);

				// --- TELETRANSPORTE AL MUNDO "BLISS:CAVE" ---
				if ((mob.m_20280_(player) < 3.5 || mob.m_20191_().m_82381_(player.m_20191_())) && player instanceof ServerPlayer serverPlayer) {

					serverPlayer.m_5661_(Component.m_237113_("§d§oBlissful mental caverns await..."), true);

					// Buscamos el mundo en el registro
					ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_,
							new ResourceLocation("bliss", "cave"));

					ServerLevel destinationWorld = level.m_7654_().m_129880_(destinationType);

					// If the dimension can't be found the player stays put, but the m_146870_ call
					// below still runs.
					if (destinationWorld != null) {
						serverPlayer.m_8999_(destinationWorld,
								serverPlayer.m_20185_(),
								serverPlayer.m_20186_(),
								serverPlayer.m_20189_(),
								serverPlayer.m_146908_(),
								serverPlayer.m_146909_());
					}

					if (!entity.m_9236_().m_5776_()) {
						entity.m_146870_();
					}
				}
			}
		}
	}
}
