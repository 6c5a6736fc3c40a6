/*
 * Generates Low Tide chunks as a flat world, then adds a surface pass at y 54 that lays water
 * puddles with rare sea pickles and gravel patches. Each block column's choice comes from simplex
 * noise with a fixed seed, so the layout is the same in every world. Puddle noise is checked
 * first; gravel noise applies only where there is no puddle.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SeaPickleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

/** Flat generator for the Low Tide dimension, with noise-placed puddles,
        sea pickles and gravel on the surface. */
public class LowTideChunkGenerator extends FlatLevelSource {
    /**
     * Serialises only the flat settings under "settings" and builds the generator from them.
     */
    public static final Codec<LowTideChunkGenerator> CODEC = RecordCodecBuilder
            .create(in -> in.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings")
                    .forGetter(FlatLevelSource::m_64191_)).apply(in,
                    in.stable((Function<FlatLevelGeneratorSettings, LowTideChunkGenerator>) LowTideChunkGenerator::new)));
    /** Y level where puddles and gravel are placed. */
    public static final int SURFACE = 54;
    /**
     * A fixed seed, independent of the world seed.
     */
    private static final SimplexNoise NOISE = new SimplexNoise(new LegacyRandomSource(29150L));

    public LowTideChunkGenerator(FlatLevelGeneratorSettings settings) {
        super(settings);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /**
     * Runs once per chunk and writes directly into it at SURFACE, replacing the flat layer's block
     * wherever a surface state is chosen.
     */
    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager,
            RandomState random, ChunkAccess chunk) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // World coordinates of the chunk's minimum corner.
        int ox = chunk.m_7697_().m_45604_();
        int oz = chunk.m_7697_().m_45605_();
        for (int dx = 0; dx < 16; dx++)
            for (int dz = 0; dz < 16; dz++) {
                int x = ox + dx;
                int z = oz + dz;
                // puddles in the flats and patches of gravel
                double puddle = NOISE.m_75464_(x * 0.06, z * 0.06)
                        + 0.35 * NOISE.m_75464_(x * 0.2, z * 0.2);
                // Offsetting x by 300 samples a different area of the same noise, so gravel does
                // not follow the puddles.
                double grit = NOISE.m_75464_(x * 0.09 + 300, z * 0.09);
                BlockState s = null;
                // Puddle noise above 0.62 wins over gravel.
                if (puddle > 0.62) {
                    // Coordinate hash; the unsigned shift keeps h non-negative, so about 1 in 97
                    // puddle cells get sea pickles, with h % 3 + 1 giving a count from 1 to 3, for
                    // example 3 pickles when h % 3 is 2.
                    long h = (x * 341873128712L + z * 132897987541L) >>> 20;
                    s = h % 97 == 0 ? Blocks.f_50567_.m_49966_().m_61124_(
                            SeaPickleBlock.f_56074_,
                            1 + (int) (h % 3)) : Blocks.f_49990_.m_49966_();
                } else if (grit > 0.7) {
                    s = Blocks.f_49994_.m_49966_();
                }
                // A null state leaves the flat layer's block in place.
                if (s != null)
                    chunk.m_6978_(m.m_122178_(x, SURFACE, z), s, false);
            }
    }
}
