// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

public class FlatLevelSource extends ChunkGenerator {
	public static final Codec<FlatLevelSource> CODEC = RecordCodecBuilder.create(instance -> instance
			.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_)).apply(instance, instance.stable(FlatLevelSource::new)));
	private final FlatLevelGeneratorSettings settings;

	public FlatLevelSource(FlatLevelGeneratorSettings settings) {
		// Passes no biome source, unlike Minecraft, which builds a fixed biome source from the
		// settings' biome.
		super(null);
		this.settings = settings;
	}

	@Override
	protected Codec<? extends ChunkGenerator> m_6909_() {
		return CODEC;
	}

	/** The plain ground the overworld stands on here: bedrock, two dirt, grass. */
	public static FlatLevelSource plain() {
		return new FlatLevelSource(new FlatLevelGeneratorSettings(
				List.of(Blocks.f_50752_.m_49966_(), Blocks.f_50493_.m_49966_(), Blocks.f_50493_.m_49966_(), Blocks.f_50440_.m_49966_())));
	}

	public FlatLevelGeneratorSettings m_64191_() {
		return settings;
	}

	/** Lays the settings' layers from the bottom of the level up. */
	@Override
	public void fill(ChunkAccess chunk) {
		int bottom = chunk.m_141937_();
		for (int i = 0; i < settings.layers().size(); i++) {
			BlockState state = settings.layers().get(i);
			if (!state.m_60795_())
				for (int x = chunk.m_7697_().m_45604_(); x <= chunk.m_7697_().m_45608_(); x++)
					for (int z = chunk.m_7697_().m_45605_(); z <= chunk.m_7697_().m_45609_(); z++)
						chunk.m_6978_(new BlockPos(x, bottom + i, z), state, false);
		}
	}
}
