// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.chunk), written for the bliss mod; not the real library.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
	protected final BiomeSource f_62137_;

	public ChunkGenerator(BiomeSource biomeSource) {
		this.f_62137_ = biomeSource;
	}

	protected abstract Codec<? extends ChunkGenerator> m_6909_();

	public BiomeSource m_62218_() {
		return f_62137_;
	}

	/** The generator's own ground, laid before the surface pass: none here. */
	public void fill(ChunkAccess chunk) {
	}

	public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
	}

	/**
	 * Empty; the real one places the biomes' features.
	 */
	public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structures) {
	}

	/**
	 * Always the level's bottom, where the real method is abstract.
	 */
	public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
		return level.m_141937_();
	}
}
