// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.biome), written for the bliss mod; not the real library.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

public abstract class BiomeSource {
	public static final Codec<BiomeSource> f_47888_ = new Codec<>() {
	};
}
