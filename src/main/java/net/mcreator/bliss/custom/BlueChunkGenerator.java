/*
 * Generates terrain exactly as the parent noise generator does, then reworks the surface of the
 * finished chunk and its eight neighbours. The overridden per-chunk step runs the parent first and
 * then calls infect for each of the nine surrounding chunk positions. infect walks every column
 * downward, clearing plant cover found by isPlant and turning ground found by isGround into Blue
 * Moss. CODEC carries the two constructor arguments so the generator can be serialised and
 * rebuilt.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

public class BlueChunkGenerator extends NoiseBasedChunkGenerator
{
	/**
	 * Reads and writes the biome source under "biome_source" and the settings holder under
	 * "settings", then passes both to the constructor; BlueContent registers this codec under the
	 * blue overworld id.
	 */
	public static final Codec<BlueChunkGenerator> CODEC = RecordCodecBuilder.create(instance ->

		instance.group(
			BiomeSource.f_47888_.fieldOf("biome_source").forGetter(ChunkGenerator::m_62218_),
			NoiseGeneratorSettings.f_64431_.fieldOf("settings").forGetter(NoiseBasedChunkGenerator::m_224341_)
		).apply(instance, instance.stable(BlueChunkGenerator::new)));


	public BlueChunkGenerator(BiomeSource biomeSource, Holder<NoiseGeneratorSettings> settings)
	{
		super(biomeSource, settings);
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_()
	{
		// Returning this codec rather than the parent's makes serialisation rebuild a
		// BlueChunkGenerator, not a plain noise generator.
		return CODEC;
	}

	@Override
	public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structures)
	{
		super.m_213609_(level, chunk, structures);

		ChunkPos center = chunk.m_7697_();

		// A chunk at (4, 7) also reworks chunks x 3..5, z 6..8, so one chunk's columns can be
		// scanned again as each neighbour is generated.
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				infect(level, new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz));
	}

	/** Turns the surface ground of a chunk into Blue Moss, clearing the plant cover above it */
	private static void infect(WorldGenLevel level, ChunkPos pos)
	{
		// Positions the level check rejects are returned from untouched rather than fetched.
		if (!level.m_7232_(pos.f_45578_, pos.f_45579_))
			return;

		ChunkAccess chunk = level.m_6325_(pos.f_45578_, pos.f_45579_);
		BlockState blue = BlueContent.blueMoss().m_49966_();
		// Each column is scanned from 15 above the value the chunk reports down to the level's
		// lowest y.
		int top = chunk.m_62098_() + 15;
		int bottom = level.m_141937_();
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

		for (int x = pos.m_45604_(); x <= pos.m_45608_(); x++)
			for (int z = pos.m_45605_(); z <= pos.m_45609_(); z++)
				for (int y = top; y >= bottom; y--)
				{
					cursor.m_122178_(x, y, z);
					BlockState state = chunk.m_8055_(cursor);

					if (state.m_60795_() || state.m_204336_(BlockTags.f_13106_))
						continue; // skipped, the scan goes on below

					// blocks with this tag turn to moss without ending the scan
					if (state.m_204336_(BlockTags.f_13035_))
					{
						level.m_7731_(cursor, blue, 2);
						continue;
					}
					if (!isPlant(state))
					{
						if (isGround(state))
							level.m_7731_(cursor, blue, 2);
						// The first block that is neither skipped nor plant ends the column:
						// ground becomes moss, while anything else, including a block holding
						// fluid, is left and stops the scan.
						break; // surface column found
					}

					// Plant cover becomes air and the scan continues down to the ground beneath
					// it.
					level.m_7731_(cursor, Blocks.f_50016_.m_49966_(), 2);
				}
	}

	/** Whether a block is plant cover that is cleared above the ground */
	private static boolean isPlant(BlockState state)
	{
		if (!state.m_60819_().m_76178_())
			return false; // blocks holding a fluid are never plant cover

		return state.m_247087_()
			|| state.m_204336_(BlockTags.f_13041_)
			|| state.m_204336_(BlockTags.f_13104_)
			|| state.m_60713_(Blocks.f_50685_)
			|| state.m_60713_(Blocks.f_50072_) || state.m_60713_(Blocks.f_50073_);
	}

	/** The kinds of earth an infection spreads through */
	private static boolean isGround(BlockState state)
	{
		return state.m_60713_(Blocks.f_50440_)
			|| state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)
			|| state.m_60713_(Blocks.f_50599_) || state.m_60713_(Blocks.f_50195_)
			|| state.m_60713_(Blocks.f_152549_) || state.m_60713_(Blocks.f_152544_)
			|| state.m_60713_(Blocks.f_50127_) || state.m_60713_(Blocks.f_152499_)
			|| state.m_60713_(Blocks.f_220864_);
	}
}
