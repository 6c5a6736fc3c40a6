// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

public abstract class NoiseBasedChunkGenerator extends ChunkGenerator {
	public final Holder<NoiseGeneratorSettings> f_64318_;

	public NoiseBasedChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings) {
		super(biomeSource);
		this.f_64318_ = settings;
	}

	/** The stand-in's noise terrain: the overworld's plain ground. */
	@Override
	public void fill(ChunkAccess chunk) {
		// Lays flat bedrock, dirt and grass and ignores the noise settings, from which Minecraft
		// shapes terrain.
		FlatLevelSource.plain().fill(chunk);
	}

	public Holder<NoiseGeneratorSettings> m_224341_() {
		return f_64318_;
	}
}
