// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
	private final ChunkPos chunkPos;
	private final List<StructurePiece> pieces;
	private final BoundingBox box;

	public StructureStart(ChunkPos chunkPos, List<StructurePiece> pieces, BoundingBox box) {
		this.chunkPos = chunkPos;
		this.pieces = pieces;
		this.box = box;
	}

	public boolean m_73603_() {
		return !pieces.isEmpty();
	}

	public ChunkPos m_163625_() {
		return chunkPos;
	}

	/**
	 * Returns the box given, where Minecraft computes it from the pieces.
	 */
	public BoundingBox m_73601_() {
		return box;
	}

	public List<StructurePiece> m_73602_() {
		return pieces;
	}
}
