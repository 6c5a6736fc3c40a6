// Stand-in for Forge 47 (net.minecraftforge.event.entity.living), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity.living;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent {
	/**
	 * Unlike Forge, this stub has no spawn position and no default result.
	 */
	public static class SpawnPlacementCheck extends Event {
		private final EntityType<?> entityType;
		private final ServerLevelAccessor level;
		private final MobSpawnType spawnType;
		private final RandomSource random;

		public SpawnPlacementCheck(EntityType<?> entityType, ServerLevelAccessor level, MobSpawnType spawnType, RandomSource random) {
			this.entityType = entityType;
			this.level = level;
			this.spawnType = spawnType;
			this.random = random;
		}

		public EntityType<?> getEntityType() {
			return entityType;
		}

		public ServerLevelAccessor getLevel() {
			return level;
		}

		public MobSpawnType getSpawnType() {
			return spawnType;
		}

		public RandomSource getRandom() {
			return random;
		}
	}
}
