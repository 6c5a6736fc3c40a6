// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public record NoiseGeneratorSettings(BlockState f_64440_) {
	/** Every named preset reads as plain stone ground settings. */
	public static final Codec<Holder<NoiseGeneratorSettings>> f_64431_ = new Codec<>() {
		@Override
		public Holder<NoiseGeneratorSettings> read(JsonElement json) {
			return Holder.m_205709_(new NoiseGeneratorSettings(Blocks.f_50069_.m_49966_()));
		}
	};
	/**
	 * An empty rule, unlike the surface rules Minecraft's presets carry.
	 */
	private static final SurfaceRules.RuleSource RULE = new SurfaceRules.RuleSource() {
	};

	public SurfaceRules.RuleSource surfaceRule() {
		return RULE;
	}
}
