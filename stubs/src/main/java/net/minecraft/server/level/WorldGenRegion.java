// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Everything is delegated to the whole level here, while Minecraft's region covers only the chunks
 * around the one being generated.
 */
public class WorldGenRegion implements WorldGenLevel {
	private final ServerLevel level;

	public WorldGenRegion(ServerLevel level) {
		this.level = level;
	}

	public ServerLevel m_6018_() {
		return level;
	}

	public long m_7328_() {
		return level.m_7328_();
	}

	public MinecraftServer m_7654_() {
		return level.m_7654_();
	}

	public int m_141937_() {
		return level.m_141937_();
	}

	public int m_151558_() {
		return level.m_151558_();
	}

	public boolean m_5776_() {
		return false;
	}

	public BlockState m_8055_(BlockPos pos) {
		return level.m_8055_(pos);
	}

	public BlockEntity m_7702_(BlockPos pos) {
		return level.m_7702_(pos);
	}

	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		return level.m_7731_(pos, state, flags);
	}

	public boolean m_7967_(Entity entity) {
		return level.m_7967_(entity);
	}

	public ChunkAccess m_6325_(int x, int z) {
		return level.m_6325_(x, z);
	}

	public boolean m_7232_(int x, int z) {
		return level.m_7232_(x, z);
	}
}
