// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.structure;

public abstract class StructurePiece {
	protected BoundingBox f_73383_;

	protected StructurePiece(BoundingBox box) {
		this.f_73383_ = box;
	}

	public BoundingBox m_73547_() {
		return f_73383_;
	}
}
