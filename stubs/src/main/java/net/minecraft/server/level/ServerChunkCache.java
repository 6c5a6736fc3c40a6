// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache {
	private final ChunkGenerator generator;

	public ServerChunkCache(ChunkGenerator generator) {
		this.generator = generator;
	}

	public ChunkGenerator m_8481_() {
		return generator;
	}

	/**
	 * This is empty here, while Minecraft adds a ticket that keeps the chunks around pos loaded.
	 */
	public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
	}

	public void m_8445_(Entity entity, Packet<?> packet) {
	}

	public void blockChanged(BlockPos pos) {
	}
}
