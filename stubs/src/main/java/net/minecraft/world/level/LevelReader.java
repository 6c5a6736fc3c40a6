// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.ChunkAccess;

public interface LevelReader extends BlockAndTintGetter {
	ChunkAccess m_6325_(int x, int z);

	boolean m_7232_(int x, int z);

	default boolean m_45784_(Entity entity) {
		return true;
	}
}
