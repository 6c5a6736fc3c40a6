package net.mcreator.bliss.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * 
 * This procedure handles teleportation and spawning logic for the "Iron Dream" dimension.
 * 
 * Logic:
 * 1. Standard Teleport: Teleports the player to a fixed location.
 * 2. Jigsaw Generation: Randomly (15% chance) chooses between two structure pools:
 *    - "Boneshed" (Rare, 15%) associated with the bone door.
 *    - "Iron Dream" (Common, 85%) associated with the iron door.
 */
public class IronDreamPlayerEntersDimensionProcedure {
	/**
	 * Each entry rolls the pool again, so the player may get a different structure each time.
	 * Permission level 4 lets both commands run.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		Entity _ent = entity;
		if (!_ent.level().isClientSide() && _ent.getServer() != null) {
			_ent.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, _ent.position(), _ent.getRotationVector(), _ent.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4, _ent.getName().getString(),
							_ent.getDisplayName(), _ent.level().getServer(), _ent),
					"execute in bliss:iron_dream run tp @p -41 98 75");
		}
		Entity _ent2 = entity;
		// Runs after the teleport, so this command source reads the entity's level and position
		// after the teleport.
		if (!_ent2.level().isClientSide() && _ent2.getServer() != null) {
			// 15% gives the boneshed pool and bone door. The other 85% gives the iron dream pool
			// and iron door.
			boolean useBoneshed = Math.random() < 0.15;
			
			String targetPool = useBoneshed ? "bliss:boneshed" : "bliss:iron_dream";
			String targetDoor = useBoneshed ? "bliss:bone_door" : "minecraft:iron_door";
			
			// 7 is the jigsaw max depth. The origin is two blocks above the teleport point (y 100
			// vs 98).
			String jigsawCommand = "place jigsaw " + targetPool + " " + targetDoor + " 7 -41 100 75";
			_ent2.getServer().getCommands().performPrefixedCommand(
					new CommandSourceStack(CommandSource.NULL, _ent2.position(), _ent2.getRotationVector(), _ent2.level() instanceof ServerLevel _servLvl ? _servLvl : null, 4, _ent2.getName().getString(),
							_ent2.getDisplayName(), _ent2.level().getServer(), _ent2),
					jigsawCommand);
		}
	}
}
