// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class BiomeColors {
	/**
	 * All three give 0 in this stub, where Minecraft blends the biome colours around pos.
	 */
	public static int m_108793_(BlockAndTintGetter level, BlockPos pos) {
		return 0;
	}

	public static int m_108804_(BlockAndTintGetter level, BlockPos pos) {
		return 0;
	}

	public static int m_108811_(BlockAndTintGetter level, BlockPos pos) {
		return 0;
	}
}
