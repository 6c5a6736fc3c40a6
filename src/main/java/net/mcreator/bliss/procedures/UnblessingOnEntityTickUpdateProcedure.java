/*
 * Runs each tick for a living pathfinding mob on the server. It finds the nearest player within 64
 * blocks, turns the mob to face them, and then switches between two modes kept in the mob's
 * persistent tag. In idle mode the mob follows slowly, and each tick has a small chance of
 * switching it to hunting. While hunting, the mob spawns particles and chases faster. It breaks a
 * block it stays facing for 20 ticks. If it touches a server player, it sends them to another
 * dimension and removes itself. Hunting ends once the player is more than 30 blocks away.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UnblessingOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		// Returns early on the client, or for a null, non-living or non-pathfinding entity, so mob
		// and sv are bound only past this point.
		if (entity == null || !entity.m_6084_() || !(entity instanceof PathfinderMob mob) || !(entity.m_9236_() instanceof ServerLevel sv))
			return;

		// With no player in range nothing runs, so the tag and timers stay frozen until one
		// returns.
		Player player = sv.m_45930_(mob, 64);
		CompoundTag tag = mob.getPersistentData();

		if (player == null) {
			return;
		}

		// --- LOOK AT ---
		double dx = player.m_20185_() - mob.m_20185_();
		double dy = player.m_20188_() - mob.m_20188_();
		double dz = player.m_20189_() - mob.m_20189_();
		// Converts radians to degrees and shifts by 90 so a player straight along +Z (dx 0, dz 1)
		// gives atan2 90 and yaw 0. Pitch goes negative when the player is higher (dy > 0).
		float yaw = (float) (Math.atan2(dz, dx) * 57.2957795130823209) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 57.2957795130823209);

		// Recomputed and written every tick, so the facing snaps to the player instead of easing.
		mob.m_146922_(yaw);
		mob.m_146926_(pitch);
		mob.m_5616_(yaw);
		mob.m_5618_(yaw);

		// Measured before this tick's movement; both the touch check and the 30-block shutoff use
		// this value.
		double distance = mob.m_20270_(player);
		boolean isHunting = tag.m_128471_("is_hunting");
		int breakTimer = tag.m_128451_("break_timer");
		boolean clonesCreated = tag.m_128471_("clones_created");

		// --- ACTIVACIÓN ---
		// Probabilidad de 1/1200 por tick de empezar la cacería.
		if (!isHunting && Math.random() < 0.0008333333333333334) {
			// Sets the local as well as the tag so the hunting branch runs in this same tick.
			tag.m_128379_("is_hunting", true);
			isHunting = true;
			sv.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 1.0f, 0.5f);
		}

		// --- COMPORTAMIENTO ---
		if (isHunting) {

			// SINTOMA 1: ANILLOS DE PARTÍCULAS A LOS COSTADOS
			if (mob.f_19797_ % 4 == 0) {
				double rad = 1.8;
				double rightX = mob.m_20185_() + Math.cos(Math.toRadians(yaw + 90)) * rad;
				double rightZ = mob.m_20189_() + Math.sin(Math.toRadians(yaw + 90)) * rad;
				double leftX = mob.m_20185_() + Math.cos(Math.toRadians(yaw - 90)) * rad;
				double leftZ = mob.m_20189_() + Math.sin(Math.toRadians(yaw - 90)) * rad;
				double yPart = mob.m_20186_() + 1.0;

				sv.m_8767_(ParticleTypes.f_123765_, rightX, yPart, rightZ, 3, 0.2, 0.5, 0.2, 0.02);
				sv.m_8767_(ParticleTypes.f_123762_, rightX, yPart, rightZ, 2, 0.1, 0.3, 0.1, 0.01);

				sv.m_8767_(ParticleTypes.f_123765_, leftX, yPart, leftZ, 3, 0.2, 0.5, 0.2, 0.02);
				sv.m_8767_(ParticleTypes.f_123762_, leftX, yPart, leftZ, 2, 0.1, 0.3, 0.1, 0.01);
			}

			// MOVIMIENTO VELOZ Y TELEPORT
			mob.m_21573_().m_5624_(player, 1.5);

			// Either nearness or overlapping hitboxes counts as a touch, so a touch registers even
			// when the centres are 2 blocks or more apart.
			if (distance < 2.0 || mob.m_20191_().m_82381_(player.m_20191_())) {
				if (player instanceof ServerPlayer serverPlayer) {
					// --- 1. EFECTOS (Sonidos) ---
					sv.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), SoundEvents.f_11860_, SoundSource.NEUTRAL, 1.0f, 0.5f);
					sv.m_6263_(null, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), SoundEvents.f_215750_, SoundSource.HOSTILE, 1.0f, 0.6f);

					// --- 2. TELETRANSPORTE AL DESOLATE DREAM (O AL STONE DREAM SI NO EXISTE) ---
					ResourceKey<Level> targetDimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "desolate_dream"));
					// Null when no dimension with that key is loaded, which triggers the
					// stone_dream fallback.
					ServerLevel targetLevel = sv.m_7654_().m_129880_(targetDimKey);

					if (targetLevel == null) {
						ResourceKey<Level> targetDimKey2 = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "stone_dream"));
						targetLevel = sv.m_7654_().m_129880_(targetDimKey2);
					}

					if (targetLevel != null) {
						// Keeps the same coordinates and rotation in the new dimension; if neither
						// dimension exists the player stays put.
						serverPlayer.m_8999_(targetLevel, serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
					}

					// --- 3. AUTO DESTRUCCIÓN (DESPAWN) ---
					if (!mob.m_9236_().m_5776_()) {
						// Execution carries on after removal, so the block-breaking step below
						// still runs this tick.
						mob.m_146870_();
					}
				}
			}

			// BREAK BLOCKS
			BlockPos blockPos = BlockPos.m_274561_(mob.m_20185_() + mob.m_20154_().f_82479_ * 1.2, mob.m_20188_() + mob.m_20154_().f_82480_ * 1.2, mob.m_20189_() + mob.m_20154_().f_82481_ * 1.2);

			// Targets the block 1.2 blocks along the look direction from the eyes; air and blocks
			// with negative hardness (unbreakable) are skipped.
			if (!mob.m_9236_().m_8055_(blockPos).m_60795_() && mob.m_9236_().m_8055_(blockPos).m_60800_(mob.m_9236_(), blockPos) >= 0) {
				// Any tick without a breakable block ahead resets the count to 0, so 20
				// consecutive ticks are needed; a crack sound plays at 8 and 16.
				breakTimer++;
				tag.m_128405_("break_timer", breakTimer);
				if (breakTimer % 8 == 0)
					mob.m_9236_().m_6263_(null, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), SoundEvents.f_12600_, SoundSource.HOSTILE, 0.8f, 0.8f);
				if (breakTimer >= 20) {
					// Destroys the block without drops, then resets the counter so the next block
					// also needs 20 ticks.
					mob.m_9236_().m_46961_(blockPos, false);
					mob.m_9236_().m_6263_(null, blockPos.m_123341_(), blockPos.m_123342_(), blockPos.m_123343_(), SoundEvents.f_12555_, SoundSource.HOSTILE, 0.7f, 0.4f);
					tag.m_128405_("break_timer", 0);
				}
			} else {
				tag.m_128405_("break_timer", 0);
			}

			// SE APAGA SI TE ALEJAS
			if (distance > 30)
				tag.m_128379_("is_hunting", false);
		}

		// SINTOMA: SONIDOS DE TRANSICIÓN DE FASE (Sutiles)
		else {
			// Idle mode follows at 0.6 speed, and a sound plays every 100 ticks of the mob's age.
			mob.m_21573_().m_5624_(player, 0.6);

			if (mob.f_19797_ % 100 == 0)
				sv.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_11899_, SoundSource.HOSTILE, 0.5f, 0.1f);
		}
	}
}
