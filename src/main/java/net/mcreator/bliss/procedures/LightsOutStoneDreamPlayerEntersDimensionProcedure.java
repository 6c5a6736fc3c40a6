package net.mcreator.bliss.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 
 * This procedure handles dimension entry logic.
 * If it's the first time entering, it places a structure (jigsaw),
 * and it always teleports the player to a fixed spot and clears their effects.
 */
public class LightsOutStoneDreamPlayerEntersDimensionProcedure {
	/**
	 * Non-players skip the teleport and structure but still lose their effects below.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		
		// We check the player's NBT data to see if the structure was already generated.
		if (entity instanceof Player player) {
			CompoundTag playerData = player.getPersistentData();
			
			// We use a unique tag name just for this dimension.
			boolean hasBeenHere = playerData.getBoolean("lights_out_stone_dream_structure_generated");
			
			// First, we always do the teleport (this doesn't use NBT)
			Entity _ent1 = entity;
			if (!_ent1.level().isClientSide() && _ent1.getServer() != null) {
				// performPrefixedCommand strips the leading slash, so both commands run as
				// written.
				_ent1.getServer().getCommands().performPrefixedCommand(
						new CommandSourceStack(CommandSource.NULL, _ent1.position(), _ent1.getRotationVector(), _ent1.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4, _ent1.getName().getString(),
								_ent1.getDisplayName(), _ent1.level().getServer(), _ent1),
						"/execute in bliss:lights_out_stone_dream run tp @p -120.17 42.00 212.05");
			}
			
			// Second, we check if we need to generate the structure
			if (!hasBeenHere) {
				// We set the NBT tag so this doesn't run again for this player.
				playerData.putBoolean("lights_out_stone_dream_structure_generated", true);
				
				Entity _ent2 = entity;
				if (!_ent2.level().isClientSide() && _ent2.getServer() != null) {
					// The origin is two blocks above the teleport target (y 44 vs 42). 7 is the
					// jigsaw max depth.
					_ent2.getServer().getCommands().performPrefixedCommand(
							new CommandSourceStack(CommandSource.NULL, _ent2.position(), _ent2.getRotationVector(), _ent2.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4, _ent2.getName().getString(),
									_ent2.getDisplayName(), _ent2.level().getServer(), _ent2),
							"/place jigsaw bliss:lights_stone_dream bliss:l_door 7 -120 44 212");
				}
			}
		}
		
		// Runs on both client and server, for any living entity.
		if (entity instanceof LivingEntity _entity)
			_entity.removeAllEffects();
	}
}
