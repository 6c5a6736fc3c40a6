/*
 * Sends an entity to a fixed spot in bliss:doors and builds a door structure there. It does this
 * by running two server commands at permission level 4 from the entity's position. The teleport
 * runs first, then a jigsaw placement at the same coordinates.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class DoorsPlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;

		Entity commandEntity = entity;

		if (!commandEntity.m_9236_().m_5776_() && commandEntity.m_20194_() != null) {
			// Teletransporta al jugador al punto de inicio en bliss:doors
			commandEntity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_,
					commandEntity.m_20182_(), commandEntity.m_20155_(),
					commandEntity.m_9236_() instanceof ServerLevel ? (ServerLevel) commandEntity.m_9236_() : null, 4,
					commandEntity.m_7755_().getString(), commandEntity.m_5446_(), commandEntity.m_9236_().m_7654_(),
					commandEntity), ("execute in bliss:doors run tp @p -41 78 75"));
		}

		Entity dimensionEntity = entity;

		if (!dimensionEntity.m_9236_().m_5776_() && dimensionEntity.m_20194_() != null) {
			// Math.random() returns a value in [0, 1), so about 15 of every 100 calls pick the
			// many-doors pool and target.
			boolean isManyDoors = Math.random() < 0.15; // 15% de chance

			String targetPool = isManyDoors ? "bliss:many_doors" : "bliss:door_place";
			String targetDoor = isManyDoors ? "bliss:ma_door" : "bliss:doors";

			// The default branch yields "place jigsaw bliss:door_place bliss:doors 7 -41 78 75",
			// where 7 is the jigsaw depth.
			String command = "place jigsaw " + targetPool + " " + targetDoor + " 7 -41 78 75";

			// The source stack is rebuilt here from the entity's level at this moment, and the
			// structure is placed in that level.
			dimensionEntity.m_20194_().m_129892_()
					.m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, dimensionEntity.m_20182_(),
									dimensionEntity.m_20155_(), dimensionEntity.m_9236_() instanceof ServerLevel
											? (ServerLevel) dimensionEntity.m_9236_() : null,
									4, dimensionEntity.m_7755_().getString(), dimensionEntity.m_5446_(),
									dimensionEntity.m_9236_().m_7654_(), dimensionEntity),
							command);
		}
	}
}
