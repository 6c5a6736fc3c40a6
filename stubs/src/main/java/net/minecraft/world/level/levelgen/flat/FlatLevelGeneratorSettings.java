// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.flat), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.flat;

import com.mojang.serialization.Codec;

public class FlatLevelGeneratorSettings {
	public static final Codec<FlatLevelGeneratorSettings> f_70347_ = new Codec<>() {
	};
}
