// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage), written for the bliss mod; not the real library.
package net.minecraft.world.level.storage;

public class LevelStorageSource {
	public LevelStorageAccess m_78260_(String levelId) {
		return new LevelStorageAccess();
	}

	public class LevelStorageAccess implements AutoCloseable {
		public void m_78311_() {
		}

		public void close() {
		}
	}
}
