// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public abstract class FlatLevelSource extends ChunkGenerator {
	private final FlatLevelGeneratorSettings settings;

	public FlatLevelSource(FlatLevelGeneratorSettings settings) {
		super(null);
		this.settings = settings;
	}

	public FlatLevelGeneratorSettings m_64191_() {
		return settings;
	}
}
