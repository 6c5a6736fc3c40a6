/*
 * On every call, sends a player to fixed coordinates in bliss:stone_dream. On the first call for
 * that player, it also places a jigsaw structure at fixed coordinates and records
 * stone_dream_structure_generated so placement happens only once. Both commands run only off the
 * client side, from a source built on the player at level 4. Any living entity passed in then has
 * m_21219_ called on it.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class StoneDreamPlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player player) {
			CompoundTag nbt = player.getPersistentData();
			boolean hasGenerated = nbt.m_128471_("stone_dream_structure_generated");
			if (!player.m_9236_().m_5776_() && player.m_20194_() != null)
				player.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), player.m_20155_(), player.m_9236_() instanceof ServerLevel servLevel ? servLevel : null, 4, player.m_7755_().getString(), player.m_5446_(), player.m_9236_().m_7654_(), player), "/execute in bliss:stone_dream run tp @p -120.17 42.00 212.05");
			// The flag is set before the command is issued, so a placement that fails is not
			// retried on later calls.
			if (!hasGenerated) {
				nbt.m_128379_("stone_dream_structure_generated", true);
				if (!player.m_9236_().m_5776_() && player.m_20194_() != null)
					player.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), player.m_20155_(), player.m_9236_() instanceof ServerLevel servLevel ? servLevel : null, 4, player.m_7755_().getString(), player.m_5446_(), player.m_9236_().m_7654_(), player), "/place jigsaw bliss:stone_dream bliss:stone_door 7 -120 44 212");
			}
		}
		if (entity instanceof LivingEntity _entity)
			_entity.m_21219_();
	}
}
