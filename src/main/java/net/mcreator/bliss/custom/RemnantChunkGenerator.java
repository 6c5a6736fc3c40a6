package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

/**
 * The Remnant is a flat world whose surface block turns to blue moss wherever
 * a fixed-seed {@link SimplexNoise} field runs high.
 *
 * The noise is one deterministic function of the block position, queried
 * fresh for every column, so neighbouring chunks agree about what is blue
 * without ever seeing each other.
 */
public class RemnantChunkGenerator extends FlatLevelSource {
	/**
	 * The only field is the flat settings, under the key "settings".
	 */
	public static final Codec<RemnantChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_))
			.apply(instance, instance.stable(
					(Function<FlatLevelGeneratorSettings, RemnantChunkGenerator>) RemnantChunkGenerator::new)));

	/** The y level the blue moss is placed at. */
	public static final int SURFACE = 3;
	/**
	 * Fixed seed: the blue pattern is the same in every world, whatever the world seed.
	 */
	private static final SimplexNoise NOISE = new SimplexNoise(new LegacyRandomSource(725_333L));

	public RemnantChunkGenerator(FlatLevelGeneratorSettings settings) {
		super(settings);
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {
		return CODEC;
	}

	/** Whether this column is blue: two noise octaves summed against a threshold. */
	public static boolean isBlue(int x, int z) {
		// The broad octave has a period of about 29 blocks (1 / 0.035), the fine one about 8
		// blocks at 0.45 weight.
		double value = NOISE.m_75464_(x * 0.035, z * 0.035)
				+ 0.45 * NOISE.m_75464_(x * 0.13, z * 0.13);
		// Strictly above 0.55; a value of exactly 0.55 stays plain.
		return value > 0.55;
	}

	@Override
	public void m_214194_(WorldGenRegion region, StructureManager structures, RandomState random, ChunkAccess chunk) {
		// Without the blue moss block the chunk stays plainly flat.
		if (BlueContent.blueMoss() == null) return;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int baseX = chunk.m_7697_().m_45604_();
		int baseZ = chunk.m_7697_().m_45605_();
		for (int dx = 0; dx < 16; dx++) {
			for (int dz = 0; dz < 16; dz++) {
				if (!isBlue(baseX + dx, baseZ + dz)) continue;
				// Overwrites whatever block the flat layers left at y 3 in that column.
				chunk.m_6978_(pos.m_122178_(baseX + dx, SURFACE, baseZ + dz),
						BlueContent.blueMoss().m_49966_(), false);
			}
		}
	}
}
